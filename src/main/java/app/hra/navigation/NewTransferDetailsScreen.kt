/*
 * Renders the transfer being built from the view model's state. Every edit (schedule switch, date,
 * frequency, memos) is sent to a model update method, and the screen redraws from the resulting
 * new state rather than holding values itself. The rows shown depend on which accounts are chosen
 * and what they allow. Continue navigates to the review step.
 */
package app.hra.navigation

import android.app.DatePickerDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.di.ResourceIds
import app.helpers.navigateWithOptions
import app.ui.preference.SelectionPreference
import app.ui.preference.SwitchPreference
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.transfers.model.TransferFrequency
import com.tortanix.android.ui.transfers.create.model.TransferAccountType
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.koin.androidx.compose.koinViewModel
import ui.components.material.OutlinedTextFieldWithError

/**
 * Second step of a new transfer: the memos (when the accounts allow them) and the schedule (date
 * and frequency, when the pair can be scheduled), then on to the review. The view model is the one
 * of the transfers nav graph, shared with the other steps.
 */
@Composable
fun NewTransferDetailsScreen(
    navController: NavController,
    model: TransfersViewModel =
        koinViewModel(viewModelStoreOwner = navController.getBackStackEntry(ResourceIds.nav_graph_transfers)),
) {
    // The state is collected only while the lifecycle is at least STARTED, and each new state
    // recomposes the screen.
    val state by model.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The accounts, memos and schedule all come from transferInProgress and are only changed
    // through model calls.
    val transfer = state.transferInProgress
    val fromAccount = transfer.fromAccount
    val toAccount = transfer.toAccount

    Scaffold { contentPadding ->
        Column(
            Modifier.padding(contentPadding).padding(12.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Until both accounts are chosen, no schedule or memo rows appear and Continue stays
            // disabled.
            if (fromAccount != null && toAccount != null) {
                // External pairs always carry a schedule (pickFrom/ToAccount create one), so only the
                // other pairs get the switch between an immediate and a scheduled transfer.
                val isExternal = fromAccount is TransferAccountType.ExternalAccount || toAccount is TransferAccountType.ExternalAccount
                // Whether the pair can be scheduled depends on both accounts and on the transfer's
                // paymentOption.
                if (fromAccount.canScheduleTransferTo(toAccount, transfer.paymentOption)) {
                    if (!isExternal) {
                        // The switch state mirrors whether scheduledTransferInfo exists. Turning
                        // it off clears that info, which also removes the date and frequency rows
                        // below.
                        SwitchPreference(
                            title = translate("transfers.navigation.scheduled_transfers"),
                            checked = transfer.scheduledTransferInfo != null,
                            onCheckedChange = { if (it) model.initScheduledTransferInfo() else model.clearScheduledTransferInfo() },
                        )
                    }
                    transfer.scheduledTransferInfo?.let { info ->
                        Row(
                            Modifier.fillMaxWidth().clickable {
                                // DatePickerDialog counts months from 0 while LocalDate counts
                                // them from 1. So a date in March opens the picker at month 2, and
                                // picking month 2 gives LocalDate.of(year, 3, day). A new dialog
                                // is built on each tap.
                                DatePickerDialog(
                                    context,
                                    { _, year, month, day -> model.updateScheduledTransferDate(LocalDate.of(year, month + 1, day)) },
                                    info.transferDate.year, info.transferDate.monthValue - 1, info.transferDate.dayOfMonth,
                                ).show()
                            }.padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // weight(1f) gives the text column the remaining width, which pushes
                            // the chevron to the row's end.
                            Column(Modifier.weight(1f)) {
                                Text(translate("transfers.scheduled.datepicker.label"))
                                // The pattern gives a short month name, a two-digit day and a
                                // four-digit year. Month names follow the default locale.
                                Text(info.transferDate.format(DateTimeFormatter.ofPattern("MMM dd, yyyy")))
                            }
                            DateRowChevron()
                        }
                        // Every TransferFrequency entry is offered, keyed to its translated label.
                        // The summary shows the current frequency.
                        SelectionPreference(
                            value = info.frequency,
                            items = TransferFrequency.entries.associateWith { translate(it.i18n) },
                            title = translate("transfers.scheduled.how-often"),
                            summary = translate(info.frequency.i18n),
                            action = FrequencyRowChevron,
                            onValueChange = model::updateScheduledTransferFrequency,
                        )
                    }
                }
                // Memos: one shared message, or a message for each side.
                if (fromAccount.canHaveMemo || toAccount.canHaveMemo) {
                    // The memo heading appears once when at least one side takes a memo.
                    MessageTextLambda()
                    if (fromAccount.canHaveMemo) {
                        // A null memo is shown as an empty field, and each keystroke goes to
                        // updateFromMemo.
                        OutlinedTextFieldWithError(
                            value = transfer.fromAccountMemo ?: "",
                            onValueChange = model::updateFromMemo,
                            modifier = Modifier.fillMaxWidth(),
                            label = FromTextLambda,
                        )
                    }
                    if (toAccount.canHaveMemo) {
                        OutlinedTextFieldWithError(
                            value = transfer.toAccountMemo ?: "",
                            onValueChange = model::updateToMemo,
                            modifier = Modifier.fillMaxWidth(),
                            label = ToTextLambda,
                        )
                    }
                }
            }
            // Continue requires only both accounts. Memos and schedule are not checked before
            // moving to the review.
            Button(
                onClick = { navController.navigateWithOptions(NewTransferNavigation.newTransferReviewAction()) },
                modifier = Modifier.fillMaxWidth(),
                enabled = fromAccount != null && toAccount != null,
                content = ContinueButtonLambda,
            )
        }
    }
}
