/*
 * Shows a date preference row that opens a Material 3 date picker dialog and reports the chosen
 * day as a LocalDate. A local flag decides whether the dialog is composed: the row's trailing
 * lambda sets it, and the dismiss request, Cancel and a successful OK clear it. The
 * DatePickerState in textFieldOptions holds the selection in epoch millis at UTC midnight, and OK
 * turns it back into a LocalDate through the same UTC offset, so the day does not shift across
 * time zones.
 */
package app.ui.preference

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.Indication
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * textFieldOptions is remembered here, outside the dialog, so a date picked and then cancelled is
 * still selected the next time the dialog opens; the value parameter only seeds the initial
 * selection.
 */
@Composable
public fun DatePreference(
    value: LocalDate,
    title: String,
    modifier: Modifier = Modifier,
    summary: String? = null,
    enabled: Boolean = true,
    // The picker state works with UTC midnight millis, matching the UTC conversion on confirm.
    textFieldOptions: DatePickerState = rememberDatePickerState(
        initialSelectedDateMillis = value.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    ),
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    contentPadding: PaddingValues = PreferenceDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    listState: Indication = ripple(),
    onValueChange: (LocalDate) -> Unit
) {
    // Remembered so the dialog stays open across recompositions; it starts closed.
    var isDateDialogShown by remember { mutableStateOf(false) }

    // The trailing lambda only sets the flag; TextPreferenceImpl decides when to call it.
    TextPreferenceImpl(
        title,
        modifier,
        enabled,
        contentPadding,
        supportingText = summary,
        leadingContent = leadingContent,
        trailingContent = trailingContent,
        interaction = interactionSource,
        indication = listState,
    ) { isDateDialogShown = true }

    // The dialog is composed only while the flag is true, so it leaves the composition as soon as
    // any close path clears it.
    if (isDateDialogShown) {
        // Shared by the dismiss request, Cancel and OK so every way of closing clears the same
        // flag.
        val onDismissBlock = { isDateDialogShown = false }
        // The same colour set goes to both the dialog and the picker so the surface container and
        // primary accents match across the two layers.
        DatePickerDialog(
            onDismissRequest = onDismissBlock,
            confirmButton = {
                TextButton(
                    onClick = {
                        val selectedDateMillis = textFieldOptions.selectedDateMillis
                        if (selectedDateMillis != null) {
                            // UTC matches the encoding of the initial millis; for example
                            // 86,400,000 millis becomes the day after the epoch in any device
                            // zone.
                            val date = Instant.ofEpochMilli(selectedDateMillis).atZone(ZoneOffset.UTC).toLocalDate()
                            // Called only with a non-null selection; OK is also disabled while
                            // nothing is selected, so both guards keep a null date from being
                            // reported.
                            onValueChange(date)
                            // The dialog closes only after a value is reported; with no selection
                            // OK leaves it open.
                            onDismissBlock()
                        }
                    },
                    enabled = textFieldOptions.selectedDateMillis != null,
                ) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { onDismissBlock() }) { Text(stringResource(android.R.string.cancel)) }
            },
            colors = DatePickerDefaults.colors(
                navigationContentColor = MaterialTheme.colors.primary,
                selectedDayContainerColor = MaterialTheme.colors.primary,
                selectedYearContainerColor = MaterialTheme.colors.primary,
                todayDateBorderColor = MaterialTheme.colors.primary,
                todayContentColor = MaterialTheme.colors.primary,
                currentYearContentColor = MaterialTheme.colors.primary,
                disabledSelectedDayContainerColor = MaterialTheme.colors.primary,
                containerColor = MaterialTheme.colors.surface,
            )
        ) {
            // The headline reads selectedDateMillis so it updates as the user taps days, and with
            // showModeToggle false the picker always stays in calendar mode.
            DatePicker(
                state = textFieldOptions,
                modifier = Modifier,
                colors = DatePickerDefaults.colors(
                    navigationContentColor = MaterialTheme.colors.primary,
                    selectedDayContainerColor = MaterialTheme.colors.primary,
                    selectedYearContainerColor = MaterialTheme.colors.primary,
                    todayDateBorderColor = MaterialTheme.colors.primary,
                    todayContentColor = MaterialTheme.colors.primary,
                    currentYearContentColor = MaterialTheme.colors.primary,
                    disabledSelectedDayContainerColor = MaterialTheme.colors.primary,
                    containerColor = MaterialTheme.colors.surface,
                ),
                title = { Text(title, Modifier.padding(start = 24.dp, top = 16.dp)) },
                headline = {
                    DatePickerDefaults.DatePickerHeadline(
                        textFieldOptions.selectedDateMillis,
                        DisplayMode.Picker,
                        DatePickerDefaults.dateFormatter(),
                        Modifier.padding(start = 24.dp, top = 16.dp),
                    )
                },
                showModeToggle = false,
            )
        }
    }
}
