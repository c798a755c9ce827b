/*
 * Shows one scheduled transfer as an editable form: destination and source accounts, amount,
 * optional loan payment option, frequency, next post date and the two account descriptions. Edits
 * go into a local copy of the transfer that lives only in this composable. Save passes that copy
 * to the view model, and Delete first opens a confirmation dialog whose state the view model
 * holds. Errors from the model's state appear as snackbars on this screen's Scaffold, and a
 * progress bar covers the top while the shared transfers state is processing.
 */
package app.transfers.scheduled

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.summary.components.neoSuffixBody
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.transfers.model.TransferFrequency
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import com.tortanix.android.ui.transfers.scheduled.model.ScheduledTransferDetailViewModel
import ui.text.amountVisualTransformation
import app.ui.preference.TortanixCurrencyInput
import app.ui.preference.DatePreference
import app.ui.preference.SelectionPreference
import ui.components.material.drawOutlinedTextField
import dates.DateFormats
import app.helpers.formatCurrency
import org.koin.compose.koinInject
import com.tortanix.android.ui.summary.ErrorEventEffect
import java.math.BigDecimal
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Takes two state sources: the detail model's own state (error, processing, dialog, initial
 * transfer) and the shared transfers state (account summary, processing). The success callbacks
 * are passed through to the model calls or run after deletion, so the caller decides what happens
 * next.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduledTransferDetailDialog(
    model: ScheduledTransferDetailViewModel,
    transfersState: TransfersViewModel.State,
    onEditSuccess: () -> Unit,
    onDeleteSuccess: () -> Unit
) {
    // Config is injected with Koin and read later, in the date picker's selection rule.
    val config = koinInject<TortanixConfig>()
    // Collected with lifecycle awareness. The local transfer below is seeded from initialTransfer
    // only on first composition, because that remember has no key, so later emissions of
    // initialTransfer do not overwrite the user's edits.
    val state by model.state.collectAsStateWithLifecycle()
    // The same scaffold state is shared by the Scaffold and the error effect, so snackbars show in
    // this screen's host.
    val scaffoldState = rememberScaffoldState()
    // Local copy of the transfer that the form edits before saving
    var transfer by remember { mutableStateOf(state.initialTransfer) }

    // Each error in the model's state is shown as a long snackbar with a dismiss label;
    // showSnackbar suspends until it is dismissed or times out.
    ErrorEventEffect(state.error, model::consumeError) { error ->
        scaffoldState.snackbarHostState.showSnackbar(
            error.toString(),
            translate("button.dismiss"),
            SnackbarDuration.Long
        )
    }

    Scaffold(scaffoldState = scaffoldState) { contentPadding ->
        Box(Modifier.padding(contentPadding)) {
            // The outer column stacks the scrolling form above the action buttons.
            Column {
                // Focus manager and keyboard controller are read here so the description field's
                // Done action can clear focus and hide the keyboard.
                val focusManager = LocalFocusManager.current
                val keyboardController = LocalSoftwareKeyboardController.current
                // Fields are editable only for a maintainable transfer and while the detail model
                // is not processing. The buttons below check the shared transfers state's
                // processing flag instead.
                val enabled = transfer.isMaintainable && !state.processing

                // weight(1f) gives the scrolling form whatever height is left, so the button row
                // stays visible below it however long the form is.
                Column(
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(1f)
                ) {
                    // Draws the destination account card only when the summary holds an account
                    // with the same suffix; with no match, nothing is drawn, and with duplicates
                    // the first wins.
                    transfersState.summary.suffixes
                        .firstOrNull { it.suffix == transfer.toSuffix }
                        ?.let { account ->
                            neoSuffixBody(
                                color = account.composeSuffixColor,
                                description = account.description,
                                suffix = account.suffix,
                                alias = translate("mobile.transfers.scheduled.dialog.to.account")
                            )
                        }

                    // Same lookup for the source account, matched on fromSuffix.
                    transfersState.summary.suffixes
                        .firstOrNull { it.suffix == transfer.fromSuffix }
                        ?.let { account ->
                            neoSuffixBody(
                                color = account.composeSuffixColor,
                                description = account.description,
                                suffix = account.suffix,
                                alias = translate("mobile.transfers.scheduled.dialog.from.account")
                            )
                        }

                    // Amount input with two decimals. A null from the input is ignored, so the
                    // last valid amount stays in the local transfer.
                    TortanixCurrencyInput(
                        value = transfer.amount,
                        label = translate("mobile.transfers.scheduled.dialog.amount"),
                        text = formatCurrency(transfer.amount),
                        enabled = enabled,
                        readOnly = false,
                        decimals = 2,
                        visualTransformation = amountVisualTransformation(2),
                        leadingIcon = { Icon(Icons.Default.Info, contentDescription = null) },
                        trailingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
                        onValueChange = { amount: BigDecimal? ->
                            if (amount != null) {
                                // copy replaces only the amount; all other edited fields carry
                                // over.
                                transfer = transfer.copy(amount = amount)
                            }
                        }
                    )

                    // Shown read-only, and only when the transfer has a loan payment option. Its
                    // label key is built from the value, so a value V reads
                    // "mobile.transfers.payment-option.V".
                    transfer.loanPaymentOption?.let { loanPaymentOption ->
                        drawOutlinedTextField(
                            label = { Text(translate("scheduled.transfer.table.loan.payment")) },
                            enabled = false,
                            value = translate("mobile.transfers.payment-option.$loanPaymentOption"),
                            onValueChange = {},
                            readOnly = true
                        )
                    }

                    // Choices cover every TransferFrequency entry, each paired with its translated
                    // label; associateWith keeps declaration order.
                    SelectionPreference(
                        value = transfer.frequency,
                        items = TransferFrequency.entries.associateWith { translate(it.i18n) },
                        title = translate("mobile.transfers.scheduled.dialog.frequency"),
                        summary = translate(transfer.frequency.i18n),
                        enabled = enabled,
                        action = { Icon(Icons.Default.ArrowDropDown, contentDescription = null) },
                        onValueChange = { frequency: TransferFrequency ->
                            transfer = transfer.copy(frequency = frequency)
                        }
                    )

                    // The title changes with frequency: a ONE_TIME transfer shows a post date,
                    // while any other frequency shows the next post date.
                    DatePreference(
                        value = transfer.nextPostDateISO,
                        title = translate(
                            if (transfer.frequency == TransferFrequency.ONE_TIME) "mobile.transfers.scheduled.dialog.post-date"
                            else "mobile.transfers.scheduled.dialog.post-date.next"
                        ),
                        summary = transfer.nextPostDateISO.format(DateFormats.displayDate),
                        enabled = enabled,
                        textFieldOptions = rememberDatePickerState(
                            initialSelectedDateMillis = transfer.nextPostDateISO
                                .atStartOfDay(ZoneOffset.UTC)
                                .toInstant()
                                .toEpochMilli(),
                            // Past dates and, unless the config allows them, weekends cannot be picked
                            selectableDates = object : SelectableDates {
                                // The picker passes each candidate day as UTC epoch millis at the
                                // start of that day.
                                override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                                    // Converted back in UTC, matching how the initial selection
                                    // was encoded above, so a day maps to itself.
                                    val date = Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).toLocalDate()
                                    // The flag is read on every call, so the rule follows the
                                    // current config value.
                                    val allowWeekendTransfers =
                                        config.public.features.transfers.allowWeekendTransfers
                                    // Only Saturday and Sunday count as weekend.
                                    val isWeekend = when (date.dayOfWeek) {
                                        DayOfWeek.SATURDAY, DayOfWeek.SUNDAY -> true
                                        else -> false
                                    }
                                    // Today and later days pass, and a weekend day passes only
                                    // when the flag allows it. For example, with the flag off, a
                                    // Saturday after today fails while the following Monday
                                    // passes; a weekday before today always fails.
                                    return date >= LocalDate.now() && (allowWeekendTransfers || !isWeekend)
                                }

                                // Hides only years before the current one; day-level rules still
                                // apply inside the current year.
                                override fun isSelectableYear(year: Int): Boolean {
                                    return year >= LocalDate.now().year
                                }
                            }
                        ),
                        trailingContent = { Icon(Icons.Default.DateRange, contentDescription = null) },
                        onValueChange = { date: LocalDate ->
                            transfer = transfer.copy(nextPostDateISO = date)
                        }
                    )

                    // A null description shows as empty text; after any edit it is stored as a
                    // string, possibly empty, not null.
                    OutlinedTextField(
                        value = transfer.toDescription ?: "",
                        onValueChange = {
                            transfer = transfer.copy(toDescription = it)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        enabled = enabled,
                        label = { Text(translate("mobile.transfers.scheduled.dialog.to.account.description")) },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = {
                            focusManager.clearFocus()
                            keyboardController?.hide()
                        }),
                        singleLine = true
                    )
                    // Gap between the two description fields.
                    Spacer(Modifier.height(8.dp))
                    // Sets the Next IME action without a handler, so Compose's default action
                    // handling applies.
                    OutlinedTextField(
                        value = transfer.fromDescription ?: "",
                        onValueChange = {
                            transfer = transfer.copy(fromDescription = it)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        enabled = enabled,
                        label = { Text(translate("mobile.transfers.scheduled.dialog.from.account.description")) },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        singleLine = true
                    )
                }

                // Save and Delete appear only for a maintainable transfer, the same condition that
                // enables the fields.
                if (transfer.isMaintainable) {
                    // Both buttons have weight 1, so they split the row equally with a 12dp gap.
                    Row(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally)
                    ) {
                        // Delete does not remove anything directly; it asks the model to open the
                        // confirmation dialog shown below.
                        OutlinedButton(
                            onClick = model::openDeleteConfirmation,
                            modifier = Modifier
                                .height(IntrinsicSize.Max)
                                .weight(1f),
                            enabled = !transfersState.processing,
                            border = BorderStroke(ButtonDefaults.OutlinedBorderSize, MaterialTheme.colors.error),
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colors.error)
                        ) {
                            Text(translate("mobile.transfers.scheduled.dialog.delete.b"))
                        }
                        // Sends the locally edited copy, not the model's initial transfer, and
                        // hands onEditSuccess to the model.
                        Button(
                            onClick = {
                                model.editScheduledTransfer(transfer, onEditSuccess)
                            },
                            modifier = Modifier
                                .height(IntrinsicSize.Max)
                                .weight(1f),
                            enabled = !transfersState.processing
                        ) {
                            Text(translate("mobile.transfers.scheduled.dialog.save.b"))
                        }
                    }
                }
            }

            // Drawn after the column inside the Box, so the bar overlays the top edge of the
            // content.
            if (transfersState.processing) {
                LinearProgressIndicator(
                    Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                )
            }
        }
    }

    // Sits outside the Scaffold and is shown while the model's dialog state is DeleteConfirmation;
    // dismissing clears that state.
    if (state.dialog == ScheduledTransferDetailViewModel.Dialog.DeleteConfirmation) {
        // Confirm is disabled while the model is processing, which blocks repeated delete
        // requests; cancel stays enabled.
        AlertDialog(
            onDismissRequest = model::dismissDialog,
            confirmButton = {
                TextButton(
                    enabled = !state.processing,
                    onClick = {
                        model.deleteScheduledTransfer(transfer.id) {
                            // The model's dialog state is cleared first, then the caller is told
                            // the deletion succeeded.
                            model.dismissDialog()
                            onDeleteSuccess()
                        }
                    }
                ) {
                    Text(translate("mobile.transfers.scheduled.dialog.delete.confirmation.y"))
                }
            },
            dismissButton = {
                TextButton(onClick = model::dismissDialog) {
                    Text(translate("mobile.transfers.scheduled.dialog.delete.confirmation.n"))
                }
            },
            title = { Text(translate("mobile.transfers.scheduled.dialog.delete.confirmation.title")) },
            text = { Text(translate("mobile.transfers.scheduled.dialog.delete.confirmation.message")) }
        )
    }
}
