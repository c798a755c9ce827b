/*
 * Renders the body of the make-payment dialog for one payee: a payee summary, a source-account
 * dropdown, a digits-only amount field, two date rows that open a Material date picker, and a
 * submit button. Form state is read from and written to the fragment's makePaymentViewModel, so
 * edits there drive recomposition. The fragment's viewModel supplies the payment model, which
 * decides which date of each valid-date entry is shown, picked and validated. Submitting schedules
 * the payment and keeps the returned handle in inFlightSubmission, so repeat taps are ignored
 * while it is active.
 */
package com.tortanix.android.ui.billpay.addPayment

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.billpay.model.BillPayModelType
import com.tortanix.android.networking.stores.billpay.model.BillPayNewPayment
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import app.helpers.maskString
import app.helpers.navigate
import ui.components.material.OutlinedDropdownMenu
import ui.components.material.OutlinedTextFieldWithError
import ui.components.material.FullScreenDialogState
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import ui.components.tortanixLine
import ui.text.amountVisualTransformation
import app.result.ResultState
import formatting.Formatters

/**
 * Context is used only to find an AppCompatActivity for the date picker, and segmentedButtonState
 * is unchecked once scheduling succeeds or fails.
 */
class MakePaymentDialogContent(
    val payee: BillPayPayee,
    val fragment: BillpayMakePaymentFragment,
    val context: Context,
    val segmentedButtonState: FullScreenDialogState
) {
    @Composable
    fun ColumnScope.DialogContent() {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // Shows the nickname when one is set, otherwise the payee name, with the masked
            // account number under it.
            tortanixLine(
                title = translate("mobile.billpay.add-payment.payee"),
                value = payee.nickname ?: payee.name,
                subtitle = payee.accountNumber?.maskString()
            )

            val accounts = fragment.makePaymentViewModel.accounts
            val selectedAccount = fragment.makePaymentViewModel.selectedAccount
            val selectAccountTitle = translate("mobile.billpay.add-payment.account")
            OutlinedDropdownMenu(
                options = accounts,
                selected = selectedAccount,
                onSelected = {
                    fragment.makePaymentViewModel.selectedAccount = it
                },
                modifier = Modifier.fillMaxWidth(),
                label = selectAccountTitle)
            {
                // Label for each option; the null case is the prompt shown while no account is
                // selected.
                it?.name ?: translate("mobile.billpay.add-payment.select-account")
            }

            // derivedStateOf recomputes this only when the view model's amount changes, and the
            // field shows its error while that amount is zero or negative.
            val isAmountInvalid by remember {
                derivedStateOf {
                    fragment.makePaymentViewModel.amount.compareTo(BigDecimal.ZERO) <= 0
                }
            }
            val focusManager = LocalFocusManager.current
            val amountText = fragment.makePaymentViewModel.amountText
            OutlinedTextFieldWithError(
                value = amountText,
                onValueChange = {
                    val filtered = it.filter { ch -> ch.isDigit() }
                    // Keep only the digits, without leading zeros
                    fragment.makePaymentViewModel.amountText = filtered.trimStart('0')
                },
                modifier = Modifier.fillMaxWidth(),
                isError = isAmountInvalid,
                errorMessage = translate("mobile.billpay.add-payment.amount.invalid"),
                visualTransformation = amountVisualTransformation(2),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
                leadingIcon = {
                    Text(
                        text = "$"
                    )
                }
            )

            val activity: AppCompatActivity? = context as? AppCompatActivity

            // Rebuilds the picker on each call so that its constraints follow the current valid
            // dates and payment model. The validator receives each valid entry's date as mapped by
            // that model, and entries that map to null are dropped.
            fun showDatePicker() {
                val datePicker = MaterialDatePicker.Builder.datePicker()
                datePicker.setCalendarConstraints(
                    CalendarConstraints.Builder()
                        .setValidator(PaymentDateValidator(fragment.makePaymentViewModel.validDates.mapNotNull { it.getDateForPaymentModel(fragment.viewModel.paymentModel) }))
                        .build()
                )

                // When no date has been chosen yet, the picker opens on the first valid date. If
                // there are none, it opens with no selection.
                val paymentDate = fragment.makePaymentViewModel.paymentDate
                    ?: fragment.makePaymentViewModel.validDates.firstOrNull()
                paymentDate?.let {
                    // The picker works in UTC-midnight epoch millis, so the preselected day is
                    // encoded the same way PaymentDateValidator decodes it.
                    datePicker.setSelection(
                        LocalDateTime
                            .of(it.getDateForPaymentModel(fragment.viewModel.paymentModel), LocalTime.MIDNIGHT)
                            .toInstant(ZoneOffset.UTC)
                            .toEpochMilli()
                    )
                }

                // Kept on the fragment so the built picker can be reached outside this composable.
                fragment.datePicker = datePicker.build()

                // Turns the picked millis back into a UTC calendar day and stores the valid-date
                // entry whose model-specific date equals it. The result is null if no entry
                // matches. The !! relies on the positive-button listener passing a value.
                fun selectPaymentDate(dateLongMS: Long?) {
                    val date = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(dateLongMS!!),
                        ZoneOffset.UTC
                    ).toLocalDate()
                    fragment.makePaymentViewModel.paymentDate = (fragment.makePaymentViewModel.validDates.find {
                        date == it.getDateForPaymentModel(fragment.viewModel.paymentModel)
                    })
                }
                // If the context is not an AppCompatActivity, no picker is shown. The listener is
                // attached to the freshly built picker, so it fires once per confirmation.
                activity?.let { activity ->
                    fragment.datePicker?.show(activity.getSupportFragmentManager(), fragment.datePicker.toString())
                    fragment.datePicker?.addOnPositiveButtonClickListener {
                        selectPaymentDate(it)
                    }
                }
            }

            // Under the process-date model this row shows the send date; otherwise it shows the
            // due date. In both cases the date comes from getDateForPaymentModel.
            tortanixLine(
                title = translate(if(fragment.viewModel.paymentModel == BillPayModelType.BILL_PAY_MODEL_PROCESS_DATE) "mobile.billpay.payment-date.send-date" else "mobile.billpay.payment-date.due-date"),
                value = fragment.makePaymentViewModel.paymentDate?.let {
                    Formatters.formatDate(it.getDateForPaymentModel(fragment.viewModel.paymentModel))
                } ?: translate("mobile.billpay.add-payment.select-date"),
                onClick = {
                    showDatePicker()
                }
            )
            // The second row uses the arrival date for the model: the estimated arrival under the
            // process-date model, otherwise the send date.
            tortanixLine(
                title = translate(if(fragment.viewModel.paymentModel == BillPayModelType.BILL_PAY_MODEL_PROCESS_DATE) "mobile.billpay.payment-date.estimated-arrival" else "mobile.billpay.payment-date.send-date"),
                value = fragment.makePaymentViewModel.paymentDate?.let {
                    Formatters.formatDate(it.getArrivalDateForPaymentModel(fragment.viewModel.paymentModel))
                } ?: translate("mobile.billpay.payment-date.unavailable"),
            )

            // The button is enabled only when an account and a date are chosen and the amount is
            // above zero. That is the same state the !! operators in onSubmit depend on.
            val isFormValid by
                remember {
                    derivedStateOf {
                        (fragment.makePaymentViewModel.selectedAccount != null && fragment.makePaymentViewModel.paymentDate != null && fragment.makePaymentViewModel.amount > BigDecimal.ZERO)
                    }
                }

            // A new submission starts only when no earlier one exists or the earlier one is no
            // longer active, which guards against double taps.
            val onSubmit: () -> Unit = {
                if (fragment.viewModel.inFlightSubmission?.isActive != true) {
                    // Replaces any earlier view state, such as a previous error, with a fresh
                    // Message before the request starts.
                    fragment.makePaymentViewModel.viewState = (ResultState.Message())
                    // The payment sends the amount, both dates of the chosen valid-date entry, the
                    // source account id and the payee id.
                    fragment.viewModel.inFlightSubmission = (
                        fragment.makePaymentViewModel.schedulePayment(
                            BillPayNewPayment(
                                fragment.makePaymentViewModel.amount,
                                fragment.makePaymentViewModel.paymentDate!!.processDate,
                                fragment.makePaymentViewModel.paymentDate!!.estimatedArrivalDate,
                                fragment.makePaymentViewModel.selectedAccount!!.id,
                                payee.id
                            ), {
                                // On success, cached data is invalidated with the p2pPayments
                                // capability, the dialog state is unchecked, and navigation goes
                                // to the scheduled-payments screen.
                                fragment.makePaymentViewModel.invalidateData(
                                    fragment.viewModel.capabilities.p2pPayments
                                )
                                segmentedButtonState.uncheck()
                                fragment.navigate(BillpayMakePaymentFragmentDirections.actionBillpaySelectPayeeToBillpayScheduled(null))
                            }, {
                                // On failure, the error is converted into the view state and the
                                // dialog state is unchecked, without any navigation.
                                fragment.makePaymentViewModel.viewState = (
                                    it.toState()
                                )
                                segmentedButtonState.uncheck()
                            })
                    )
                }
            }

            // Rounding 50 percent of each corner gives the button fully rounded ends.
            Button(
                onClick = onSubmit,
                modifier = Modifier.padding(16.dp).fillMaxWidth().height(IntrinsicSize.Max),
                enabled = isFormValid,
                shape = RoundedCornerShape(50)
            ) {
                Text(translate("mobile.billpay.add-payment.submit"))
            }
        }
    }
}
