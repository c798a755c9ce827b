/*
 * Shows the bill-pay payments scheduled for the payee chosen on the shared activity view model,
 * and lets the user edit or stop one of them in a bottom sheet. The fragment renders one of three
 * Compose states from the screen view model: a skeleton placeholder, the grouped payment list, or
 * an error overlay. Edit state lives on the screen view model as editPayment, editAmountText and
 * editDate. A list row click or a preselected payment fills that state, the sheet reads it, and
 * the date picker and the amount field update it. Saving or stopping a payment clears the edit
 * state, switches the view to the placeholder and reloads the data once the call succeeds.
 */
package com.tortanix.android.ui.billpay.scheduled

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.billpay.model.BillPayModelType.BILL_PAY_MODEL_PROCESS_DATE
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayment
import com.tortanix.android.networking.stores.billpay.model.BillPayPaymentDate
import com.tortanix.android.ui.billpay.model.BillpayScheduledPaymentsViewModel
import com.tortanix.android.ui.billpay.model.BillpayViewModel
import ui.components.material.modalBottomSheet
import ui.components.TortanixOverlay
import ui.components.detailLine
import ui.components.dummyDetailLine
import components.headers.DummyThinHeader
import components.headers.ThinHeader
import ui.billpay.scheduled.BillpayScheduledComposableSingletons
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.result.ResultState
import app.helpers.maskString
import theme.setTortanixContent
import ui.text.amountVisualTransformation
import ui.components.material.TortanixAlertDialogState
import ui.components.material.OutlinedTextFieldWithError
import ui.components.material.SheetController
import ui.components.material.TortanixAlertDialog
import ui.components.material.rememberTortanixAlertDialogState
import app.helpers.formatCurrency
import formatting.Formatters

/**
 * Fragment that hosts the whole scheduled-payments screen in a ComposeView and turns user actions
 * into calls on the two view models
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
class BillpayScheduledPaymentsFragment: Fragment() {

    /**
     * Screen-scoped view model that owns the payment and payee lists, viewState, the refresh flag,
     * the edit fields and the valid dates
     */
    private val scheduledViewModel: BillpayScheduledPaymentsViewModel by viewModel()
    /**
     * Activity-scoped view model shared with the rest of bill pay, which supplies the selected
     * payee, an optional preselected payment, the payment model and the in-flight submission job
     */
    private val billpayViewModel: BillpayViewModel by activityViewModel()

    /**
     * Kept so that onDestroyView can dismiss a picker that is still showing; each call to
     * openDatePicker replaces it
     */
    private var datePicker: MaterialDatePicker<Long>? = null

    /**
     * Keeps the preselected payment from being copied into the edit fields more than once. Without
     * it, each recomposition of the list would overwrite whatever the user had already typed or
     * picked
     */
    private var preselectedPaymentSeeded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (activity as AppCompatActivity).supportActionBar?.title = translate("mobile.billpay.menu.scheduled-payments")
        // The content block recomposes whenever viewState changes, so assigning
        // ResultState.Message() anywhere in this class swaps the whole screen for the skeleton
        val composeView = ComposeView(requireContext())
        composeView.setTortanixContent {

            // Message shows the skeleton while data loads, Idle shows the loaded lists, and
            // Failure shows an overlay whose retry runs reloadData
            when (val state = scheduledViewModel.viewState) {
                is ResultState.Message -> BillpayScheduledPaymentsPlaceholder()
                ResultState.Idle -> BillpayScheduledPaymentsList(
                    scheduledPayments = scheduledViewModel.scheduledPayments,
                    payees = scheduledViewModel.payees
                )
                is ResultState.Failure -> BillpayScheduledPaymentsErrorOverlay(state.error)
            }
        }
        return composeView
    }


    /**
     * Dismisses any open date picker so that it does not outlive the view. State loss is allowed
     * because this can run after the instance state has been saved
     */
    override fun onDestroyView() {
        datePicker?.let { it.dismissAllowingStateLoss() }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load is keyed by the payee selected on the shared view model; a null payee is
        // passed through to the view model as it is
        scheduledViewModel.invalidateData(billpayViewModel.selectedPayee)
    }

    /**
     * Full reload for the error overlay's retry, which puts the skeleton up before the data is
     * invalidated
     */
    private fun reloadData() {
        scheduledViewModel.viewState = ResultState.Message()
        scheduledViewModel.invalidateData(billpayViewModel.selectedPayee)
    }

    /**
     * Pull-to-refresh path, which keeps the list on screen and drives the indicator through
     * isRefreshing instead of showing the placeholder
     */
    private fun refresh() {
        scheduledViewModel.isRefreshing = true
        scheduledViewModel.refreshData(billpayViewModel.selectedPayee)
    }



    @Composable
    fun BillpayScheduledPaymentsErrorOverlay(error: TortanixError?) =
        TortanixOverlay(error) {
            // Retry from the error overlay runs the full reload with the placeholder
            reloadData()
        }


    @Composable
    fun BillpayScheduledPaymentsList(scheduledPayments: List<BillPayPayment>,
                                     payees: List<BillPayPayee>) {
        // With no payments, the overlay names the payee when one is selected and it has a name,
        // for example the payee-specific message with "Electric Co". Otherwise it falls back to
        // the generic no-data text
        if (scheduledPayments.isEmpty()) {
            val selectedPayee = billpayViewModel.selectedPayee
            val message =
                selectedPayee?.let { selectedPayee.name?.let { name -> translate(
                    "mobile.billpay.scheduled-payments.no-data.payee",
                    name
                )
                } } ?: translate("mobile.billpay.scheduled-payments.no-data")

            TortanixOverlay(
                message = message
            )
        } else {
            val isRefreshing = scheduledViewModel.isRefreshing
            val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = ::refresh)
            val focusManager = LocalFocusManager.current

            // Seeds the sheet from a payment preselected on the activity view model. The amount is
            // stored as whole cents in text, so 12.34 becomes 1234.00 and then "1234"
            if (!preselectedPaymentSeeded && billpayViewModel.selectedPayment != null) {
                preselectedPaymentSeeded = true
                scheduledViewModel.editPayment = billpayViewModel.selectedPayment
                scheduledViewModel.editPayment?.let {
                    scheduledViewModel.editAmountText = it.amount.multiply(BigDecimal(100)).setScale(2, RoundingMode.HALF_EVEN).toInt().toString()
                    scheduledViewModel.editDate = BillPayPaymentDate(
                        estimatedArrivalDate = it.estimatedArrivalDate,
                        processDate = it.paymentDate
                    )
                }
            }

            val alertDialogState = rememberTortanixAlertDialogState()

            // Read at first composition only, as the sheet's initial value. A preselected payment
            // therefore opens the sheet already expanded, with no half-expanded stop
            val isEditPaymentOpen = scheduledViewModel.editPayment != null
            val bottomSheetState = rememberModalBottomSheetState(
                initialValue =
                if (isEditPaymentOpen)
                    ModalBottomSheetValue.Expanded
                else
                    ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true,
            )
            // The sheet content and the list share the one alert dialog state, so the stop
            // confirmation shows above both
            modalBottomSheet(
                header = BillpayScheduledComposableSingletons.detailsTitleLambda,
                sheetState = bottomSheetState,
                sheetContent = {
                    detailsContent(focusManager, alertDialogState)
                },
                content = {
                     paymentsListContent(it, scheduledPayments, payees, pullRefreshState, bottomSheetState, focusManager)
                }
            )

            TortanixAlertDialog(state = alertDialogState)
        }
    }

    /**
     * Builds the sheet body for editPayment. It renders nothing when no payment is being edited,
     * for example just after a save or a stop clears the edit state
     */
    @Composable
    private fun detailsContent(
        focusManager: FocusManager,
        alertDialogState: TortanixAlertDialogState,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {

                scheduledViewModel.editPayment?.let { payment ->
                    detailLine(
                        key = translate("mobile.billpay.scheduled-payments.details.account"),
                        value = scheduledViewModel.editPayee?.nickname ?: scheduledViewModel.editPayee?.name,
                        detail = scheduledViewModel.editPayee?.accountNumber?.maskString()
                    )
                    // Recomputed from editAmount whenever the amount text changes; zero or a
                    // negative amount marks the field in error
                    val invalidAmount by remember {
                        derivedStateOf { scheduledViewModel.editAmount <= BigDecimal.ZERO }
                    }
                    // The field keeps digits only and drops leading zeros, so typing "00a125"
                    // stores "125". The visual transformation shows the text with two decimal
                    // places
                    OutlinedTextFieldWithError(
                        value = scheduledViewModel.editAmountText,
                        onValueChange = {
                            scheduledViewModel.editAmountText = it.filter { it.isDigit() }.trimStart('0')
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = BillpayScheduledComposableSingletons.amountLabelLambda,
                        isError = invalidAmount ,
                        errorMessage = translate("mobile.billpay.scheduled-payments.details.amount.invalid"),
                        visualTransformation = amountVisualTransformation(2),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            }
                        )
                    )
                    // The context may not be an AppCompatActivity, in which case the picker is
                    // built but not shown
                    val activity = LocalContext.current as? AppCompatActivity
                    // Under the process-date model this line shows the send date, and otherwise
                    // the due date. Tapping it opens the picker limited to the valid dates
                    detailLine(
                        key = if (billpayViewModel.paymentModel == BILL_PAY_MODEL_PROCESS_DATE) translate("mobile.billpay.payment-date.send-date") else translate(
                        "mobile.billpay.payment-date.due-date"
                    ),
                        value = scheduledViewModel.editDate?.let {
                            Formatters.formatDate(it.getDateForPaymentModel(billpayViewModel.paymentModel))
                        }
                            ?: translate("mobile.billpay.scheduled-payments.details.select-date")
                    ) {
                        openDatePicker(activity)
                    }
                    // The second date line shows the estimated arrival under the process-date
                    // model and the send date under the other model. It falls back to an
                    // unavailable text while no date is chosen
                    detailLine(key = if (billpayViewModel.paymentModel == BILL_PAY_MODEL_PROCESS_DATE) translate("mobile.billpay.payment-date.estimated-arrival") else translate(
                        "mobile.billpay.payment-date.send-date"
                    ),
                        value = scheduledViewModel.editDate?.let {
                            Formatters.formatDate(it.getArrivalDateForPaymentModel(billpayViewModel.paymentModel))
                        }
                            ?: translate("mobile.billpay.payment-date.unavailable")
                    )

                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                        // Stopping goes through a confirmation dialog instead of cancelling
                        // directly
                        OutlinedButton(
                            onClick = { confirmStop(alertDialogState, payment) },
                            modifier = Modifier.weight(1f).height(IntrinsicSize.Max),
                            shape = RoundedCornerShape(50),
                            border = BorderStroke(1.dp, Color.Red),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Red),
                        ) {
                            BillpayScheduledComposableSingletons.stopPaymentButtonLambda(this)
                        }
                        // Saving is only possible with a positive amount once the date or the amount differs from the payment
                        val isChanged by remember(payment) {
                            // Keyed on the payment, so opening a different payment builds a new
                            // derivation against that payment's original date and amount
                            derivedStateOf {
                                val editDate = scheduledViewModel.editDate
                                editDate != null && scheduledViewModel.editAmount > BigDecimal.ZERO &&
                                        (editDate.processDate != payment.paymentDate ||
                                        scheduledViewModel.editAmount != payment.amount)
                            }
                        }
                        // Disabled until isChanged is true. A date picked outside the valid list
                        // leaves editDate null and keeps Save disabled
                        Button(
                            onClick = { submitEdit(payment) },
                            modifier = Modifier.weight(1f).height(IntrinsicSize.Max),
                            enabled = isChanged,
                            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
                            shape = RoundedCornerShape(50),
                        ) {
                            BillpayScheduledComposableSingletons.saveButtonLambda(this)
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
    }

    /**
     * Builds a single-day picker that allows only days matching the valid dates under the current
     * payment model, with the current edit date preselected
     */
    private fun openDatePicker(activity: AppCompatActivity?) {
        val builder = MaterialDatePicker.Builder.datePicker()

        val constraintsBuilder =
            CalendarConstraints.Builder()
                .setValidator(object: CalendarConstraints.DateValidator {
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                    }

                    // The picker passes each day as UTC-midnight epoch milliseconds, so the
                    // conversion uses UTC to get the same calendar day back. It then scans
                    // validDates in a linear pass for each day shown
                    override fun isValid(date: Long): Boolean {
                        val localDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(date), ZoneOffset.UTC).toLocalDate()
                        scheduledViewModel.validDates.forEach {
                            if (localDate == it.getDateForPaymentModel(billpayViewModel.paymentModel)) {
                                return true
                            }
                        }
                        return  false
                    }
                })

        builder.setCalendarConstraints(constraintsBuilder.build())
        // The initial selection is the edit date at midnight UTC, which matches the form the
        // picker uses for its own values
        builder.setSelection(LocalDateTime.of(scheduledViewModel.editDate?.getDateForPaymentModel(billpayViewModel.paymentModel), LocalTime.MIDNIGHT).toInstant(
            ZoneOffset.UTC).toEpochMilli())
        datePicker = builder.build()
        if (activity != null) {
            // The picker's toString serves as the fragment tag, and the positive-button listener
            // is attached right after showing
            datePicker?.show(activity.supportFragmentManager, datePicker.toString())
            datePicker?.addOnPositiveButtonClickListener { date -> onDateSelected(date) }
        }
    }

    /**
     * Maps the chosen day back to the matching BillPayPaymentDate, keeping both its process date
     * and its arrival date. If no valid date matches, editDate becomes null
     */
    private fun onDateSelected(date: Long?) {
        val localDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(date!!), ZoneOffset.UTC).toLocalDate()
        scheduledViewModel.editDate = scheduledViewModel.validDates.firstOrNull {
            localDate == it.getDateForPaymentModel(billpayViewModel.paymentModel)
        }
    }

    /**
     * Skips the submission when the shared in-flight job is still active, which blocks a double
     * tap on Save. A null job counts as not active
     */
    private fun submitEdit(payment: BillPayPayment) {
        if (billpayViewModel.inFlightSubmission?.isActive != true) {
            scheduledViewModel.viewState = ResultState.Message()
            // The edited payment takes its amount and both dates from the edit state and copies
            // its ids, status and edit permission from the original. The job is kept on the
            // activity view model
            billpayViewModel.inFlightSubmission = scheduledViewModel.editPayment(
                BillPayPayment(
                    scheduledViewModel.editAmount,
                    scheduledViewModel.editDate!!.processDate,
                    scheduledViewModel.editDate!!.estimatedArrivalDate!!,
                    payment.fromAccountID,
                    payment.payeeID,payment.paymentID, payment.processorStatus,
                    payment.allowEdit
                ),
                onSuccess = { scheduledViewModel.invalidateData(billpayViewModel.selectedPayee) },
            )
            // Clearing the edit state empties the sheet, and the placeholder set above takes the
            // list off screen until the reload on success
            scheduledViewModel.editPayment = null
            scheduledViewModel.editAmountText = ""
            scheduledViewModel.editDate = null
        }
    }

    /**
     * Asks for confirmation before cancelling. The message shows the formatted amount and the name
     * of the payee being edited
     */
    private fun confirmStop(alertDialogState: TortanixAlertDialogState,
        payment: BillPayPayment
    ) {
        alertDialogState.show(
            title = translate("mobile.billpay.scheduled-payments.details.stop-payment-dialog.title"),
            message = translate(
                "mobile.billpay.scheduled-payments.details.stop-payment-dialog.message",
                formatCurrency(payment.amount), scheduledViewModel.editPayee!!.name),
            dismissLabel = translate("mobile.billpay.scheduled-payments.details.stop-payment-dialog.dismiss"),
            dismissAction = alertDialogState::dismiss,
            confirmLabel = translate("mobile.billpay.scheduled-payments.details.stop-payment-dialog.confirm"),
            onConfirm = {
                scheduledViewModel.viewState = ResultState.Message()
                scheduledViewModel.cancelPayment(
                    payment,
                    onSuccess = { scheduledViewModel.invalidateData(billpayViewModel.selectedPayee) },
                )
                alertDialogState.dismiss()
                scheduledViewModel.editPayment = null
                scheduledViewModel.editAmountText = ""
                scheduledViewModel.editDate = null
            }
        )
    }

    /**
     * Renders the pull-to-refresh list grouped by payment date with sticky headers, and opens the
     * edit sheet when the user taps a payment whose payee is known
     */
    @Composable
    private fun paymentsListContent(
        controller: SheetController,
        scheduledPayments: List<BillPayPayment>,
        payees: List<BillPayPayee>,
        pullRefreshState: PullRefreshState,
        sheetState: ModalBottomSheetState,
        focusManager: FocusManager,
    ) {
        Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // groupBy keeps the order in which each date first appears, so the headers follow
                // the order of the list and are not sorted here
                val groupedPayments = scheduledPayments.groupBy({it.paymentDate}, {it})
                groupedPayments.forEach { (date, payments) ->
                    stickyHeader {
                        ThinHeader(
                            text = Formatters.formatDate(date)
                        )
                    }
                    // paymentID is the lazy-list key and must be unique across all date groups,
                    // since LazyColumn rejects duplicate keys
                    items(
                        items = payments,
                        key = { payment ->
                            payment.paymentID
                        },
                        contentType = { null }
                    ) { payment ->
                           val payee = payees.firstOrNull { it.id == payment.payeeID }
                           // The row value is the formatted amount followed by " - " and the
                           // processor status when that status is not blank, for example the
                           // amount then " - Pending"
                           detailLine(
                                key = payee?.name ?: translate("mobile.billpay.scheduled-payments.details.payee.unavailable"),
                                value = formatCurrency(payment.amount) + if (
                                    !payment.processorStatus.isNullOrBlank()
                                ) " - ${payment.processorStatus}" else ""
                            ) {
                               // Rows whose payee is not in the payee list show the unavailable
                               // name and ignore taps
                               if (payee != null) {
                                    scheduledViewModel.editPayment = payment
                                    val pm = payment.amount.multiply(BigDecimal(100))
                                    val value = pm.setScale(2, RoundingMode.HALF_EVEN).toInt()
                                    scheduledViewModel.editAmountText = value.toString()
                                    scheduledViewModel.editDate = BillPayPaymentDate(
                                        estimatedArrivalDate = payment.estimatedArrivalDate,
                                        processDate = payment.paymentDate
                                    )
                                    // Loads the dates allowed for this payee, which the picker
                                    // validator and onDateSelected read later through validDates
                                    scheduledViewModel.fetchPaymentDatesForPayee(payee)
                                    controller.show()
                                }
                            }

                    }
                }
            }
            // The indicator follows the view model's isRefreshing flag, which refresh sets to true
            PullRefreshIndicator(
                refreshing = scheduledViewModel.isRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
            // Hiding the sheet drops the keyboard focus and leaves the screen when it was opened for a preselected payment
            LaunchedEffect(sheetState.currentValue) {
                // Runs each time the sheet settles in a new state, including the first
                // composition. Once hidden, the keyboard focus is cleared
                if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
                    focusManager.clearFocus()
                    if (billpayViewModel.selectedPayment != null) {
                        // When the screen was opened for a preselected payment, closing its sheet
                        // returns to the previous destination instead of staying on the list
                        findNavController().popBackStack()
                    }
                }
            }
        }
    }

    // --------------------------------------------------
    // Placeholder
    // --------------------------------------------------

    @Composable
    fun BillpayScheduledPaymentsPlaceholder() {
        // Skeleton of two header groups with five dummy lines each, twelve rows in total
        Column(modifier = Modifier) {
            repeat(2) {
                DummyThinHeader()
                repeat(5) {
                    dummyDetailLine()
                }
            }

        }
    }
}
