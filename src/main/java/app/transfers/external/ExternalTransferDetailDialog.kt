/*
 * Shows one saved external transfer and lets the user change its frequency and processing date,
 * then save it or delete it. ExternalTransferDetailViewModel supplies the starting transfer, the
 * open confirmation dialog and errors for the snackbar. ManageExternalTransfersViewModel runs the
 * edit and delete calls and exposes the processing flag that locks the form. Edits stay in a local
 * copy until Save passes that copy on. A successful save or delete calls onDismissRequest, and
 * failures go to the detail model's handleError.
 */
package app.transfers.external

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Refresh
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.transfers.model.TransferFrequency
import com.tortanix.android.ui.transfers.external.model.ExternalTransferDetailViewModel
import com.tortanix.android.ui.transfers.external.model.ManageExternalTransfersViewModel
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import app.helpers.formatCurrency
import de.palm.composestateevents.EventEffect
import app.ui.preference.DatePreference
import app.ui.preference.SelectionPreference
import org.koin.compose.koinInject

/**
 * Both opt-ins are needed: Material ListItem is experimental, and so are the Material3 date picker
 * state and SelectableDates used for the processing date.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ExternalTransferDetailDialog(
    transfersState: TransfersViewModel.State,
    model: ExternalTransferDetailViewModel,
    externalTransfersModel: ManageExternalTransfersViewModel,
    onDismissRequest: () -> Unit,
) {
    // The config supplies the weekend-transfer and effective-date feature flags read further down.
    val config = koinInject<TortanixConfig>()
    // state supplies initialTransfer, the open dialog and the pending error event, and every
    // change to it recomposes the dialog.
    val state by model.state.collectAsStateWithLifecycle()
    // externalState.processing is the only lock on the inputs and buttons while a save or delete
    // is running.
    val externalState by externalTransfersModel.state.collectAsStateWithLifecycle()
    // The host is remembered so the snackbar queue survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // The copy is created once, from the first initialTransfer, because remember has no key. A
    // later change to state.initialTransfer does not reset user edits, and the copy only reaches
    // the server when Save is pressed.
    var transfer by remember {
        mutableStateOf(state.initialTransfer)
    }

    // When state.error holds an event, the block shows it as a long snackbar with a dismiss
    // action, and consumeError is then called so the same error is not shown twice.
    EventEffect(state.error, model::consumeError) { error ->
            snackbarHostState.showSnackbar(
                message = error.toString(),
                actionLabel = translate("button.dismiss"),
                duration = SnackbarDuration.Long,
            )
    }


    // The Scaffold exists mainly to host the snackbar, and its inner padding is applied to the Box
    // so content does not sit under it.
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding)
        ) {
            // The outer column stacks the scrolling fields above the fixed button row.
            Column {
                // weight(1f) gives the scrolling part all height left over after the buttons, so
                // Save and Delete stay visible however long the list gets.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                ) {
                    // The recipient, source and amount rows are read-only and come from the local
                    // copy, which never changes these fields.
                    ListItem(
                        text = { Text(translate("mobile.externalTransfer.dialog.to")) },
                        secondaryText = { Text(transfer.to) },
                    )
                    ListItem(
                        text = { Text(translate("mobile.externalTransfer.dialog.from")) },
                        secondaryText = { Text(transfer.from) },
                    )
                    ListItem(
                        text = { Text(translate("mobile.externalTransfer.dialog.amount")) },
                        secondaryText = { Text(formatCurrency(transfer.amount)) },
                    )

                    // isBlank also hides the row when the description holds only whitespace.
                    if (!transfer.description.isBlank()) {
                        ListItem(
                            text = { Text(translate("mobile.externalTransfer.dialog.description")) },
                            secondaryText = { Text(transfer.description) },
                        )
                    }

                    // Every TransferFrequency entry is offered, each labelled with its translated
                    // i18n key. Fields and both buttons are disabled while
                    // externalState.processing is true, so no second save or delete can start
                    // from this dialog during a running one.
                    SelectionPreference(
                        value = transfer.frequency,
                        items = TransferFrequency.entries.associateWith { translate(it.i18n) },
                        title = translate("mobile.externalTransfer.dialog.frequency"),
                        summary = translate(transfer.frequency.i18n),
                        enabled = !externalState.processing,
                        icon = { Icon(Icons.Default.Refresh, contentDescription = null) },
                        onValueChange = {
                            transfer = transfer.copy(
                                frequency = it
                            )
                        }
                    )

                    // The picker's initial selection is the processing date at UTC midnight, the
                    // same convention isSelectableDate uses to turn millis back into a day.
                    DatePreference(
                        value = transfer.processingDate,
                        title = translate("mobile.externalTransfer.dialog.process-date"),
                        summary = transfer.processingDate.format(DateTimeFormatter.ofPattern("MMM dd, yyyy")),
                        enabled = !externalState.processing,
                        textFieldOptions = rememberDatePickerState(
                            initialSelectedDateMillis = transfer.processingDate
                                .atStartOfDay(ZoneOffset.UTC)
                                .toInstant()
                                .toEpochMilli(),
                            selectableDates = object : SelectableDates {
                                // Future dates, or today when same-day ACH is allowed; weekends only when enabled.
                                override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                                    // The picker reports days as UTC-midnight millis, so
                                    // converting in UTC gives back the calendar day the user
                                    // tapped.
                                    val date = Instant.ofEpochMilli(utcTimeMillis).atZone(ZoneOffset.UTC).toLocalDate()
                                    // Same-day selection depends on the transfer inquiry held by
                                    // TransfersViewModel, not on the app config.
                                    val allowSameDayACHO = transfersState.transferInquiry.allowSameDayACHO
                                    val allowWeekendTransfers = config.public.features.transfers.allowWeekendTransfers

                                    // Only Saturday and Sunday count as weekend days here.
                                    val isWeekend = when (date.dayOfWeek) {
                                        DayOfWeek.SATURDAY,
                                        DayOfWeek.SUNDAY -> true

                                        else -> false
                                    }

                                    // && binds tighter than ||, so this reads ((today and same-day
                                    // allowed) or after today) and (weekends allowed or weekday).
                                    // For example, with weekends disabled a future Saturday gives
                                    // (true) and (false || false) = false, and today with same-day
                                    // disabled gives (false || false) = false. Past dates always
                                    // fail.
                                    return (date == LocalDate.now() && allowSameDayACHO || date > LocalDate.now()) &&
                                            (allowWeekendTransfers || !isWeekend)
                                }
                            },
                        ),
                        leadingContent = { Icon(Icons.Default.DateRange, contentDescription = null) },
                        onValueChange = { date ->
                            transfer = transfer.copy(
                                processingDate = date
                            )
                        },
                    )

                    // When the feature flag disables effective dates, the row is left out
                    // entirely.
                    if (!config.public.features.transfers.effectiveDateDisabled) {
                        ListItem(
                            text = { Text(translate("mobile.externalTransfer.dialog.effective-date")) },
                            secondaryText = {
                                // The effective date is only known for the saved processing date.
                                if (transfer.processingDate != state.initialTransfer.processingDate) {
                                    Text(translate("mobile.externalTransfer.dialog.effective-date-calculating"))
                                } else {
                                    // Only frequency and processingDate are ever changed in the
                                    // copy, so this is still the effectiveDate loaded with the
                                    // transfer. The pattern gives an abbreviated month, a
                                    // zero-padded day and a four-digit year.
                                    Text(transfer.effectiveDate.format(DateTimeFormatter.ofPattern("MMM dd, yyyy")))
                                }
                            },
                        )
                    }
                }

                // Both buttons use weight(1f) with 12dp spacing, so they split the row width
                // evenly.
                Row(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
                ) {
                    // Delete never deletes directly; it only asks the detail model to open the
                    // confirmation dialog handled at the end of this function.
                    OutlinedButton(
                        onClick = {
                            model.openDeleteConfirmation()
                        },
                        modifier = Modifier
                            .height(IntrinsicSize.Max)
                            .weight(1f),
                        enabled = !externalState.processing,
                        border = BorderStroke(ButtonDefaults.OutlinedBorderSize, MaterialTheme.colors.error),
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colors.error),
                    ) {
                        Text(translate("button.delete"))
                    }
                    // The whole edited copy is sent. On success the dialog closes through
                    // onDismissRequest, and on failure it stays open with the user's edits kept
                    // while the error goes to model.handleError.
                    Button(
                        modifier = Modifier
                            .height(IntrinsicSize.Max)
                            .weight(1f),
                        enabled = !externalState.processing,
                        onClick = {
                            externalTransfersModel.editExternalTransfer(
                                editedTransfer = transfer,
                                onError = model::handleError,
                                onSuccess = onDismissRequest,
                            )
                        },
                    ) { Text(translate("button.save")) }
                }
            }

            // Drawn after the column in the same Box, the bar overlays the top edge of the content
            // while a request runs.
            if (externalState.processing) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth(),
                )
            }
        }
    }

    // The confirmation is a separate AlertDialog layered over the detail content, opened only
    // through openDeleteConfirmation.
    if (state.dialog == ExternalTransferDetailViewModel.Dialog.DeleteConfirmation) {
        // Delete uses state.initialTransfer.id, the saved transfer's id, and ignores unsaved
        // edits. Confirm is disabled while processing, but Cancel and outside taps still call
        // closeDialog.
        AlertDialog(
            onDismissRequest = model::closeDialog,
            confirmButton = {
                TextButton(
                    enabled = !externalState.processing,
                    onClick = {
                        externalTransfersModel.deleteExternalTransfer(
                            id = state.initialTransfer.id,
                            onError = model::handleError,
                            onSuccess = onDismissRequest,
                        )
                    },
                ) { Text(translate("button.delete")) }
            },
            dismissButton = {
                TextButton(
                    onClick = model::closeDialog,
                ) { Text(translate("button.cancel")) }
            },
            title = { Text(translate("mobile.externalTransfer.dialog.delete-title")) },
            text = { Text(translate("mobile.externalTransfer.dialog.delete-message")) },
        )
    }
}
