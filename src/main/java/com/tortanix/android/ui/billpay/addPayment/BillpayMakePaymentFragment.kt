/*
 * Shows a bill-pay screen where the user picks a payee from a list, or adds a new one, and then
 * fills in a full-screen payment dialog. The Compose content switches on
 * makePaymentViewModel.viewState: a skeleton placeholder while it is Message, an error overlay on
 * Failure, and the payee list otherwise. Loading runs through refreshData or invalidateData on the
 * fragment-scoped view model, which fills payees. Picking a payee always follows the same order:
 * set selectedPayee, fetch its payment dates, then check the payment dialog state. The
 * activity-scoped BillpayViewModel supplies the capability flags, an optional preselected payee,
 * and the in-flight submission job that both add-payee dialogs share.
 */
package com.tortanix.android.ui.billpay.addPayment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.MaterialDatePicker
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.billpay.model.BillPayNewP2PPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayNewPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayeeType
import com.tortanix.android.ui.billpay.model.BillpayMakePaymentViewModel
import com.tortanix.android.ui.billpay.model.BillpayViewModel
import ui.components.DummyListLine
import ui.components.TortanixOverlay
import ui.components.material.FullScreenDialog
import ui.components.material.TortanixAlertDialog
import ui.components.material.FullScreenDialogState
import ui.components.material.SpeedDial
import ui.components.material.rememberFullScreenDialogState
import ui.components.material.rememberTortanixAlertDialogState
import app.billpay.compose.AddP2PPayeeDialog
import app.billpay.compose.AddPayeeDialog
import components.headers.DummyPhatHeader
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.result.ResultState
import theme.setTortanixContent

/**
 * Hosts the payee list and its dialogs; every composable below reads the two view models held here
 * instead of taking state as parameters.
 */
class BillpayMakePaymentFragment : Fragment() {

    /**
     * Nothing in this file assigns it; onPause dismisses whatever picker it holds so the picker
     * does not stay on screen over a paused fragment.
     */
    internal var datePicker: MaterialDatePicker<Long>? = null
    /**
     * Koin's activityViewModel scopes this to the hosting activity, so capabilities, selectedPayee
     * and inFlightSubmission are shared with the activity's other fragments and survive this
     * fragment being recreated.
     */
    internal val viewModel: BillpayViewModel by activityViewModel()
    /**
     * Koin's viewModel scopes this to the fragment, so payees, viewState, isRefreshing and
     * selectedPayee live only as long as this screen.
     */
    internal val makePaymentViewModel: BillpayMakePaymentViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (activity as AppCompatActivity).supportActionBar?.title = translate("mobile.billpay.add-payment.select-payee.title")

        // requireContext throws if the fragment is not attached, which cannot happen inside
        // onCreateView.
        val context = requireContext()
        return ComposeView(context).apply {

            setTortanixContent {
                // Held above the when, so it outlives the placeholder: a check() made while the
                // list reloads still opens the payment dialog once the list is back.
                val makePaymentDialogState = rememberFullScreenDialogState()
                // Message stands for loading here; any state that is neither Message nor Failure,
                // including success, renders the list from makePaymentViewModel.payees.
                when (val viewState = makePaymentViewModel.viewState) {
                    is ResultState.Message -> MakePaymentPlaceholder()
                    is ResultState.Failure -> MakePaymentErrorOverlay(viewState.error)
                    else -> MakePaymentScreen(makePaymentViewModel.payees, makePaymentDialogState)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load starts only after the view exists; the flag decides whether P2P payees
        // are loaded too.
        makePaymentViewModel.refreshData(viewModel.capabilities.p2pPayments)
    }

    override fun onPause() {
        // Dismissing before super.onPause closes the picker while the fragment is still fully set
        // up.
        datePicker?.dismiss()
        super.onPause()
    }

    @Composable
    fun MakePaymentPlaceholder() {
        Column {
            // The skeleton copies the shape of the real list: with P2P enabled it draws two groups
            // of one header plus five lines (12 rows), otherwise five plain lines.
            if (viewModel.capabilities.p2pPayments) {
                repeat(2) {
                    DummyPhatHeader()
                    repeat(5) {
                        DummyListLine()
                    }
                }
            } else {
                repeat(5) {
                    DummyListLine()
                }
            }
        }
    }

    @Composable
    fun MakePaymentErrorOverlay(error: TortanixError?) {
        TortanixOverlay(
            error,
            onRetry = {
                makePaymentViewModel.viewState = ResultState.Message()
                viewModel.invalidateAndLogin {
                    // The reload runs only in the callback, so it runs only after
                    // invalidateAndLogin calls back.
                    makePaymentViewModel.invalidateData(viewModel.capabilities.p2pPayments)
                }
            }
        )
    }

    @Composable
    fun MakePaymentNoDataOverlay() {
        // trimIndent drops the blank first and last lines and the shared indentation, leaving line
        // one, an empty line, then line two.
        TortanixOverlay(
            message =  """
            ${translate("mobile.billpay.add-payment.no-payees.line-one")}

            ${translate("mobile.billpay.add-payment.no-payees.line-two")}
          """.trimIndent()
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun MakePaymentScreen(payees: List<BillPayPayee>, makePaymentDialogState: FullScreenDialogState) {

        // Users who can manage payees never see this overlay; for them an empty list still shows,
        // with the add button as the way forward.
        if (!viewModel.capabilities.managePayees && payees.isEmpty()) {
            MakePaymentNoDataOverlay()
        }
        else {
            val refreshing = makePaymentViewModel.isRefreshing
            val pullRefreshState = rememberPullRefreshState(refreshing, {
                // isRefreshing is set before refreshData so the indicator appears at once, not
                // after the request starts.
                makePaymentViewModel.isRefreshing = true
                makePaymentViewModel.refreshData(viewModel.capabilities.p2pPayments)
            })
            // These states live inside MakePaymentScreen, so they reset whenever viewState turns
            // to Message and the screen leaves composition, for example during an add-payee
            // submission.
            val alertDialogState = rememberTortanixAlertDialogState()
            val addPayeeDialogState = rememberFullScreenDialogState()
            val addP2PPayeeDialogState = rememberFullScreenDialogState()

            // A payee chosen before opening this screen goes straight to the payment dialog
            LaunchedEffect(Unit) {
                // MakePaymentScreen leaves composition whenever viewState is Message, so this
                // effect runs again each time the list comes back after a reload.
                if (viewModel.selectedPayee != null) {
                    makePaymentViewModel.selectedPayee = viewModel.selectedPayee
                    // Reading the property back into a local val lets the null check smart-cast it
                    // for the call below.
                    val selectedPayee = makePaymentViewModel.selectedPayee
                    if (selectedPayee != null) {
                        // Runs once when the screen enters composition, not on every
                        // recomposition.
                        makePaymentViewModel.fetchPaymentDatesForPayee(selectedPayee)
                    }
                    makePaymentDialogState.check()
                }
            }

            // Only meaningful when P2P is enabled; the FAB toggles it, and tapping outside the
            // dial clears it.
            var speedDialExpanded by remember { mutableStateOf(false) }
            // Headers per payee type only matter once P2P payees are mixed in
            val showPayeeTypeHeaders by remember(payees) {
                derivedStateOf {
                    viewModel.capabilities.p2pPayments && payees.any { it.payeeType == BillPayPayeeType.P2P }
                }
            }

            Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
                val listState = rememberLazyListState()
                LazyColumn(
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // groupBy keeps types in order of first appearance and payees in list order:
                    // [A bill, B p2p, C bill] gives BILL to [A, C] and then P2P to [B].
                    payees.groupBy { it.payeeType }.forEach { (payeeType, payeesOfType) ->
                        if (showPayeeTypeHeaders) {
                            item {
                                // The header shows the enum constant's name exactly as declared;
                                // it does not go through translate.
                                Text(
                                    text = payeeType.name,
                                    style = MaterialTheme.typography.h6,
                                    modifier = Modifier.padding(horizontal = 16.dp)
                                )
                            }
                        }
                        // Ids serve as LazyColumn keys, so they must be unique across all groups;
                        // LazyColumn rejects duplicate keys.
                        items(payeesOfType, key = { it.id }) { payee ->
                            PayeeListItem(payee) {
                                // selectedPayee must be set before check, because
                                // MakePaymentDialog draws nothing while it is null.
                                makePaymentViewModel.selectedPayee = payee
                                makePaymentViewModel.fetchPaymentDatesForPayee(payee)
                                makePaymentDialogState.check()
                            }
                        }
                    }
                }

                // Without managePayees no add button is drawn, so the list is the only action.
                if (viewModel.capabilities.managePayees) {
                    SpeedDial(
                        expanded = speedDialExpanded,
                        onDismissRequest = { speedDialExpanded = false },
                        actions = {
                            speedDialAction(
                                { addP2PPayeeDialogState.check() },
                                { Icon(imageVector = Icons.Default.Person, contentDescription = null) },
                                { Text(translate("common.add-p2p-payee")) }
                            )
                            speedDialAction(
                                { addPayeeDialogState.check() },
                                { Icon(imageVector = Icons.Default.AccountBox, contentDescription = null) },
                                { Text(translate("common.add-payee")) }
                            )
                        },
                        modifier = Modifier.padding(16.dp).align(Alignment.BottomEnd),
                        horizontalAlignment = Alignment.End,
                        content = {
                            FloatingActionButton(
                                onClick = {
                                    if (viewModel.capabilities.p2pPayments) {
                                        // With P2P enabled the FAB opens a dial offering both
                                        // payee kinds; the icon below swaps to Close while the
                                        // dial is open.
                                        speedDialExpanded = !speedDialExpanded
                                    } else {
                                        // Without P2P there is one payee kind, so the FAB goes
                                        // straight to the regular add-payee dialog.
                                        addPayeeDialogState.check()
                                    }
                                },
                                backgroundColor = MaterialTheme.colors.secondary
                            ) {
                                Icon(
                                    imageVector = if (speedDialExpanded) Icons.Default.Close else Icons.Default.Add,
                                    contentDescription = null
                                )
                            }
                        }
                    )
                }

                // Reads the same isRefreshing value that drives pullRefreshState above.
                PullRefreshIndicator(
                    makePaymentViewModel.isRefreshing,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter)
                )

                // The third argument is the discard handler; it asks for confirmation through the
                // shared alert dialog, and only a confirm closes the form.
                AddPayeeDialog(
                    addPayeeDialogState,
                    viewModel.inFlightSubmission,
                    {
                        alertDialogState.show(
                            title = translate("mobile.billpay.add-payee.dismiss-dialog.title"),
                            dismissLabel = translate("mobile.billpay.add-payee.discard-payee-dialog.dismiss"),
                            dismissAction = { alertDialogState.dismiss() },
                            confirmLabel = translate("mobile.billpay.add-payee.discard-payee-dialog.confirm"),
                            onConfirm = {
                                addPayeeDialogState.uncheck()
                                alertDialogState.dismiss()
                            }
                        )
                    }
                ) { name, nickname, account, phone, address1, address2, city, state, zip ->
                    // Ignore a submit while the previous one is still running
                    if (viewModel.inFlightSubmission?.isActive != true) {
                        // Setting Message swaps the whole list for the placeholder while the
                        // request runs, which also removes this dialog from composition.
                        makePaymentViewModel.viewState = ResultState.Message()
                        // Storing the job on the activity view model is what the isActive guard
                        // above checks on a second submit.
                        viewModel.inFlightSubmission = makePaymentViewModel.addPayee(
                            BillPayNewPayee(
                                name,
                                nickname,
                                account,
                                address1,
                                address2.takeIf { it.isNotBlank() },
                                city,
                                state.code,
                                zip,
                                phone
                            ),
                            { newPayee ->
                                addPayeeDialogState.uncheck()
                                // Reloads the payees first, so the new id can be found in the
                                // refreshed list before the payment dialog opens.
                                makePaymentViewModel.invalidateData(viewModel.capabilities.p2pPayments) {
                                    // Looks the new id up in the reloaded payees list; with no
                                    // match selectedPayee becomes null and MakePaymentDialog
                                    // draws nothing.
                                    makePaymentViewModel.selectedPayee = makePaymentViewModel.payees.firstOrNull { it.id == newPayee }
                                    makePaymentViewModel.selectedPayee?.let { makePaymentViewModel.fetchPaymentDatesForPayee(it) }
                                    makePaymentDialogState.check()
                                }
                            },
                            {
                                // The Failure state shows the error overlay, whose retry logs in
                                // again and reloads the list.
                                makePaymentViewModel.viewState = ResultState.Failure(it)
                                addPayeeDialogState.uncheck()
                            }
                        )
                    }
                }

                // The P2P flow mirrors the regular one: same guard, same shared job, same reload
                // and open of the payment dialog on success.
                AddP2PPayeeDialog(
                    addP2PPayeeDialogState,
                    viewModel.inFlightSubmission,
                    {
                        alertDialogState.show(
                            title = translate("mobile.billpay.add-payee.discard-payee-dialog.title"),
                            dismissLabel = translate("mobile.billpay.add-payee.discard-payee-dialog.dismiss"),
                            dismissAction = { alertDialogState.dismiss() },
                            confirmLabel = translate("mobile.billpay.add-payee.discard-payee-dialog.confirm"),
                            onConfirm = {
                                addP2PPayeeDialogState.uncheck()
                                alertDialogState.dismiss()
                            }
                        )
                    }
                ) { name, nickname, email, phone, keyword ->
                    // Ignore a submit while the previous one is still running
                    if (viewModel.inFlightSubmission?.isActive != true) {
                        makePaymentViewModel.viewState = ResultState.Message()
                        viewModel.inFlightSubmission = makePaymentViewModel.addP2PPayee(
                            BillPayNewP2PPayee(name, nickname, email, phone, keyword),
                            { newPayee ->
                                addP2PPayeeDialogState.uncheck()
                                makePaymentViewModel.invalidateData(viewModel.capabilities.p2pPayments) {
                                    // Same lookup as the regular flow: the new id is matched
                                    // against the reloaded payees list.
                                    makePaymentViewModel.selectedPayee = makePaymentViewModel.payees.firstOrNull { it.id == newPayee }
                                    makePaymentViewModel.selectedPayee?.let { makePaymentViewModel.fetchPaymentDatesForPayee(it) }
                                    makePaymentDialogState.check()
                                }
                            },
                            {
                                makePaymentViewModel.viewState = ResultState.Failure(it)
                                addP2PPayeeDialogState.uncheck()
                            }
                        )
                    }
                }

                // The composition's context is passed down to MakePaymentDialogContent along with
                // the fragment itself.
                val context = LocalContext.current
                MakePaymentDialog(makePaymentDialogState, context) {
                    alertDialogState.show(
                        title = translate("mobile.billpay.add-payment.discard-payment-dialog.title"),
                        dismissLabel = translate("mobile.billpay.add-payment.discard-payment-dialog.dismiss"),
                        dismissAction = { alertDialogState.dismiss() },
                        confirmLabel = translate("mobile.billpay.add-payment.discard-payment-dialog.confirm"),
                        onConfirm = {
                            makePaymentDialogState.uncheck()
                            alertDialogState.dismiss()
                            // Leave the screen when it was opened for a preselected payee
                            if (viewModel.selectedPayee != null) {
                                // Opened for a preselected payee, the screen has no list task
                                // left, so discarding the payment leaves it; opened from the list,
                                // it stays.
                                findNavController().popBackStack()
                            }
                        }
                    )
                }

                // A single alert dialog serves all three discard confirmations; each show call
                // supplies its own texts and actions.
                TortanixAlertDialog(state = alertDialogState)
            }
        }
    }

    @Composable
    fun MakePaymentDialog(
        dialogState: FullScreenDialogState,
        context: Context,
        discardPayment: () -> Unit
    ) {
        val selectedPayee = makePaymentViewModel.selectedPayee
        // Checking the dialog state alone never shows an empty dialog; a payee must be selected
        // first.
        if (selectedPayee != null) {
            FullScreenDialog(
                dialogState,
                { discardPayment() },
                { Text(translate("common.add-payment")) },
                navigationIcon = {
                    IconButton(onClick = discardPayment) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
            ) {
                // with makes the content object the receiver, so DialogContent can run as its
                // member composable inside the dialog body.
                with(MakePaymentDialogContent(selectedPayee, this@BillpayMakePaymentFragment, context, dialogState)) {
                    DialogContent()
                }
            }
        }
    }
}
