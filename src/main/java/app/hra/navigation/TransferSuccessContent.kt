/*
 * Builds the screen body shown after a transfer completes and picks its buttons from the two
 * account types, the view model's state, and whether there is a source account. The from and to
 * account types decide the new-transfer label and whether the external list is offered.
 * state.transferInProgress tells whether the transfer was scheduled. The new-transfer button
 * resets the view model's transfer and only then navigates. Every other button only moves
 * navController, through the action helpers or popBackStack.
 */
package app.hra.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.di.ResourceIds
import app.helpers.navigateWithOptions
import com.tortanix.android.ui.transfers.create.model.TransferAccountType
import com.tortanix.android.ui.transfers.create.model.TransferInProgress
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import icons.AppIcon
import ui.components.FontAwesomeIcon

/**
 * Success body: a check mark, then a button for another transfer (another Beyond payment after a
 * Beyond payment), one to the external or scheduled transfers list when the transfer was one of
 * those, and one back to the summary.
 */
@Composable
fun TransferSuccessContent(
    fromAccount: TransferAccountType?,
    toAccount: TransferAccountType?,
    navController: NavController,
    state: TransfersViewModel.State,
    viewModel: TransfersViewModel,
) {
    // True when either side is an external account, for example a transfer from an own account to
    // an external one. This check comes before the scheduled one below, so an external transfer
    // that is also scheduled offers only the external list.
    val isExternal = fromAccount is TransferAccountType.ExternalAccount || toAccount is TransferAccountType.ExternalAccount
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FontAwesomeIcon(AppIcon.Check, size = 80.dp)
        if (fromAccount != null) {
            Button(
                onClick = {
                    viewModel.initializeNewTransfer(
                        if (fromAccount is TransferAccountType.BeyondPayment) TransferInProgress(TransferAccountType.BeyondPayment()) else TransferInProgress()
                    )
                    navController.navigateWithOptions(TransferSuccessActions.startTransferAction())
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                with(NewTransferLabelButton(fromAccount)) { content() }
            }
        }
        if (isExternal) {
            Button(
                onClick = { navController.navigateWithOptions(TransferSuccessActions.manageExternalTransfersAction()) },
                modifier = Modifier.fillMaxWidth(),
                content = TransferButtonSingletons.externalButtonContent,
            )
        } else if (state.transferInProgress.scheduledTransferInfo != null) {
            Button(
                onClick = { navController.navigateWithOptions(TransferSuccessActions.manageScheduledTransfersAction()) },
                modifier = Modifier.fillMaxWidth(),
                content = TransferButtonSingletons.scheduledButtonContent,
            )
        }
        // inclusive is false, so summary_page stays on the back stack and only the destinations
        // above it are popped.
        Button(
            onClick = { navController.popBackStack(ResourceIds.summary_page, false) },
            modifier = Modifier.fillMaxWidth(),
            content = TransferButtonSingletons.summaryButtonContent,
        )
    }
}
