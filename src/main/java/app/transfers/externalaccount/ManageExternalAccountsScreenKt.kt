/*
 * Shows a user's external transfer accounts, grouped into sections by status, with a button to add
 * an account and a sheet to edit the chosen one. The state flow of ManageExternalAccountsViewModel
 * drives it: a when chain shows a loading, error, probation or permission overlay before the list.
 * Tapping a row asks the model to show an edit dialog, and the screen then reads state.dialog and
 * opens an AdaptiveSheet that hosts EditExternalAccountScreen with its own view model.
 * TransfersViewModel supplies the processing flag that draws a progress bar over that sheet.
 */
package app.transfers.externalaccount

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.transfers.model.ExternalAccount
import com.tortanix.android.networking.stores.transfers.model.ExternalAccountStatus
import com.tortanix.android.ui.transfers.external.account.model.EditExternalAccountViewModel
import com.tortanix.android.ui.transfers.external.account.model.ManageExternalAccountsViewModel
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import ui.components.TortanixOverlay
import ui.components.ListLine
import ui.adaptive.AdaptiveSheet
import de.palm.composestateevents.EventEffect
import app.helpers.maskString
import app.helpers.navigateWithOptions
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import com.tortanix.android.R
import components.headers.ThinHeader

/**
 * The opt-in is required by stickyHeader below. The default model is scoped to the current back
 * stack entry, and checkNotNull throws if there is none. transfersModel is scoped to the transfers
 * graph entry, so every screen in that graph shares one instance.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ManageExternalAccountsScreen(
    navController: NavController,
    model: ManageExternalAccountsViewModel = koinViewModel(viewModelStoreOwner = checkNotNull(navController.currentBackStackEntry)),
    transfersModel: TransfersViewModel = koinViewModel(viewModelStoreOwner = navController.getBackStackEntry(R.id.nav_graph_transfers)),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen shows the latest value on return.
    val state by model.state.collectAsStateWithLifecycle()
    val transfersState by transfersModel.state.collectAsStateWithLifecycle()
    // The error is held locally so the overlay stays up after the model's one-shot event has been
    // consumed, until the user retries.
    val error = remember { mutableStateOf<TortanixError?>(null) }

    // When the event fires, consumeError is called so it is not delivered again, and the payload
    // is copied into the local error.
    EventEffect(state.error, model::consumeError) { e ->
        error.value = e
    }

    when {
        // Branch order is the priority: loading hides an error, and an error hides the probation
        // and permission checks, which would otherwise read an inquiry that may not have loaded.
        state.loading ->
            TortanixOverlay(isLoading = true)
        error.value != null ->
            TortanixOverlay(error.value) {
                // The error is cleared before the reload, so the next recomposition leaves this
                // branch; if loading is then set, the loading overlay shows.
                error.value = null
                model.getExternalAccounts(false)
            }
        // The probation check runs before the permission check, so an account failing both sees
        // only the probation message.
        !state.inquiry.accountIsPastProbationaryPeriod ->
            TortanixOverlay(message = translate("externalAccounts.not.past.probation"))
        state.inquiry.accountCanManageExternalTransfers.not() ->
            TortanixOverlay(message = translate("externalAccounts.not.permitted"))
        else ->
            Scaffold(
                floatingActionButton = {
                    FloatingActionButton(
                        onClick = { navController.navigateWithOptions(ExternalAccountNavigation.addExternalAccountAction()) },
                        modifier =
                        Modifier.semantics {
                            // The button's semantics carry the description, which is why the icon
                            // below passes null and is not announced twice.
                            contentDescription = translate("transfers.mobile.external-account.content-description.add-button")
                        },
                        backgroundColor = MaterialTheme.colors.primary,
                    ) {
                        Icon(Icons.Default.Add, null)
                    }
                },
            ) { paddings ->
                when {
                    // The empty-state overlay sits inside the Scaffold, so the add button stays
                    // available when there are no accounts.
                    state.inquiry.accounts.isEmpty() ->
                        TortanixOverlay(message = translate("externalAccounts.accounts.empty"))
                    else -> LazyColumn(contentPadding = paddings) {
                        // sortedBy is stable and groupBy keeps first-seen key order, so sections
                        // follow the statuses' natural order and accounts keep their relative
                        // order within a section; accounts A(PENDING), B(VERIFIED), C(PENDING)
                        // give a PENDING section holding A then C.
                        state.inquiry.accounts
                            .sortedBy { it.status }
                            .groupBy(ExternalAccount::status)
                            .forEach { list ->
                                val (key, section) = list
                                // Each status gets one header that stays pinned while its section
                                // scrolls.
                                stickyHeader {
                                    ThinHeader(
                                        translate(
                                            when (key) {
                                                // The when has no else, so it must name every status
                                                // value to compile.
                                                ExternalAccountStatus.VERIFIED -> "mobile.externalAccounts.status.verified"
                                                ExternalAccountStatus.DEBIT_ONLY -> "mobile.externalAccounts.status.debit-only"
                                                ExternalAccountStatus.PENDING -> "mobile.externalAccounts.status.pending"
                                                ExternalAccountStatus.UNVERIFIED -> "mobile.externalAccounts.status.unverified"
                                            },
                                        ),
                                    )
                                }
                                // Rows are emitted by index into the section, with no stable keys.
                                items(section.count()) { i ->
                                    val destination = section[i]
                                    // Only a masked form of the account number is shown. Tapping a
                                    // row only changes the model's dialog state, and the sheet
                                    // below reacts to it.
                                    ListLine(
                                        text = destination.description,
                                        subtitle = "${translate("externalAccounts.account_verify.routing")}: ${destination.routingTransit}",
                                        subtitle2 = "${translate("externalAccounts.account_verify.account")}: ${destination.account.maskString()}",
                                        onClick = { model.showEditAccountDialog(destination) },
                                    )
                                }
                            }
                    }
                }

                // Edit dialog for the selected account
                when(state.dialog) {
                    is ManageExternalAccountsViewModel.Dialog.EditAccount -> {
                        // The account is looked up by id in the current inquiry; if it is no
                        // longer there, no sheet is drawn even though the dialog state remains.
                        state.inquiry.accounts.find {
                            it.id == (state.dialog as ManageExternalAccountsViewModel.Dialog.EditAccount).id
                        }?.let {
                            // The sheet height is capped at 648 dp, and dismissing it clears the
                            // dialog through the model.
                            AdaptiveSheet(
                                onDismissRequest = model::dismissDialog,
                                modifier = Modifier.heightIn(max = 648.dp),
                                title = {
                                    Text(
                                        text = it.description,
                                        modifier = Modifier.fillMaxWidth(),
                                        textAlign = TextAlign.Center,
                                    )
                                },
                            ) {
                                // The Box lets the progress bar be drawn over the top of the edit
                                // screen.
                                Box {
                                    // One edit model per account id and status
                                    val editModel = koinViewModel<EditExternalAccountViewModel>(
                                        key = "${it.id}-${it.status}",
                                        parameters = { parametersOf(it) },
                                    )
                                    // Because status is part of the key, an account whose status
                                    // changes gets a new edit model built from the updated
                                    // account.
                                    EditExternalAccountScreen(
                                        navController = navController,
                                        editModel = editModel,
                                        model = model,
                                        transfersModel = transfersModel,
                                        dismissDialog = model::dismissDialog
                                    )

                                    // The processing flag comes from the graph-scoped transfers
                                    // model, so work started from the edit screen shows progress
                                    // here.
                                    if(transfersState.processing) {
                                        LinearProgressIndicator(modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth())
                                    }
                                }
                            }
                        }
                    }
                    // state.dialog is nullable, so the null case is listed and draws nothing.
                    null -> {

                    }
                }
            }
    }
}
