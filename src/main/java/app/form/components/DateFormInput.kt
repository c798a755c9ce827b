/*
 * Shows a nullable LocalDate in a read-only outlined text field and lets the user pick a new one
 * in a Material 3 date picker dialog. The date is turned into UTC epoch millis twice: once to seed
 * the picker state and once to build the field text with the formatter and the configuration
 * locale. The caller owns the date, so the field changes only when the caller passes a new date
 * back after onValueChange fires. The clear icon and the OK button report a value. Cancel and
 * outside dismissal report nothing and reset the picker selection to the passed date.
 */
package app.form.components

import android.os.Build
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.core.os.ConfigurationCompat
import app.helpers.toEpochMillis
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.util.Locale

/**
 * Selectable dates are checked against Instant.now() on each call, so a day's UTC-midnight millis
 * for today is still selectable while tomorrow's is not.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateFormInput(
    date: LocalDate?,
    modifier: Modifier = Modifier,
    label: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    formatter: DatePickerFormatter = DatePickerDefaults.dateFormatter(),
    displayMode: DisplayMode = DisplayMode.Picker,
    showModeToggle: Boolean = true,
    onValueChange: (LocalDate?) -> Unit,
) {
    // The locale is read during composition, so a configuration change reformats the text on the
    // next recomposition.
    val currentLocale = defaultLocale()

    // Initialize a date picker state
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = date?.toEpochMillis(ZoneOffset.UTC),
        initialDisplayMode = displayMode,
        selectableDates = object : SelectableDates {
            // Only allow dates up to now.
            override fun isSelectableDate(utcTimeMillis: Long) = utcTimeMillis <= Instant.now().toEpochMilli()

            // Only allow years that are not in the future.
            override fun isSelectableYear(year: Int) = year <= YearMonth.now().year
        }
    )

    // Calculate the textfield string from the provided date.
    val formattedDate = formatter.formatDate(
        date?.toEpochMillis(ZoneOffset.UTC),
        currentLocale,
    )

    // Whether the date picker dialog is shown
    var pickerShown by remember { mutableStateOf(false) }

    // Because the field is both disabled and read-only, typing never changes it, which is why
    // onValueChange is a no-op; the icons are the only way to edit.
    OutlinedTextField(
        value = formattedDate ?: "",
        onValueChange = {},
        modifier = modifier,
        enabled = false,
        readOnly = true,
        label = if (label != null) {
            { Text(text = label) }
        } else {
            // A null label leaves the label slot empty instead of rendering an empty Text.
            null
        },
        leadingIcon = if (date != null) {
            {
                // Pressing the 'X' will clear the input.
                IconButton(onClick = {
                    datePickerState.selectedDateMillis = null
                    onValueChange(null)
                }) {
                    // Clearing also wipes the picker selection, so reopening the dialog shows no
                    // selected day instead of the old one.
                    Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                }
            }
        } else {
            // With no date there is nothing to clear, so the leading icon is omitted.
            null
        },
        trailingIcon = {
            IconButton(onClick = { pickerShown = true }) {
                // The trailing icon is always present and only opens the dialog; it does not touch
                // the picker state.
                Icon(imageVector = Icons.Filled.DateRange, contentDescription = null)
            }
        },
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
    )

    // The dialog exists only while pickerShown is true. Each of OK, Cancel and dismissal sets it
    // back to false.
    if (pickerShown) {
        DatePickerDialog(
            onDismissRequest = {
                // Revert the datePickerState to whatever the current date is. Since we only call
                // onValueChange after confirmation, it means this would be the same as the original date.
                onDateConfirmed(datePickerState, date) { pickerShown = false }
            },
            confirmButton = {
                TextButton(onClick = {
                    val millis = datePickerState.selectedDateMillis
                    val value = millis?.let { ms ->
                        Instant.ofEpochMilli(ms)
                            .atZone(ZoneOffset.UTC)
                            .toLocalDate()
                    }
                    onValueChange(value)
                    pickerShown = false
                }) {
                    // Picked days arrive as UTC-midnight millis, and converting them back at UTC
                    // returns the same calendar day; converting in a local zone west of UTC would
                    // yield the day before. A null selection is reported as null.
                    Text(text = "OK")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    val epoch = date?.toEpochMillis(ZoneOffset.UTC)
                    datePickerState.selectedDateMillis = epoch
                    pickerShown = false
                }) {
                    // Cancel repeats the dismissal reset inline and, like it, never calls
                    // onValueChange.
                    Text(text = "Cancel")
                }
            }
        ) {
            // The picker writes into datePickerState directly; nothing reaches the caller until OK
            // is pressed.
            DatePicker(
                state = datePickerState,
                showModeToggle = showModeToggle,
                // Tint the picker's accents with the theme's primary color.
                colors = DatePickerDefaults.colors(
                    currentYearContentColor = MaterialTheme.colors.primary,
                    selectedYearContainerColor = MaterialTheme.colors.primary,
                    selectedDayContainerColor = MaterialTheme.colors.primary,
                    todayContentColor = MaterialTheme.colors.primary,
                    todayDateBorderColor = MaterialTheme.colors.primary,
                    dateTextFieldColors = OutlinedTextFieldDefaults.colors(
                        cursorColor = MaterialTheme.colors.primary,
                        focusedBorderColor = MaterialTheme.colors.primary,
                        focusedLabelColor = MaterialTheme.colors.primary,
                    ),
                ),
            )
        }
    }
}

/**
 * Restores the picker selection to the given date, then runs the callback. Dismissal uses it to
 * drop an unconfirmed choice.
 */
@OptIn(ExperimentalMaterial3Api::class)
private fun onDateConfirmed(
    datePickerState: DatePickerState,
    date: LocalDate?,
    function: () -> Unit
) {
    // A null date leaves the picker with no selection.
    datePickerState.selectedDateMillis = date?.toEpochMillis(ZoneOffset.UTC)
    // Runs after the reset, so the dialog closes with the state already restored.
    function()
}

// Locale of the current configuration, falling back to the JVM default on older platforms.
@Composable
fun defaultLocale(): Locale {
    // The lookup is chosen by the platform API level; from 24 on it is delegated to Locale24.
    return if (Build.VERSION.SDK_INT >= 24) {
        Locale24.defaultLocale()
    } else {
        // get(0) can be null when the locale list is empty, hence the elvis fallback. Reading
        // LocalConfiguration.current ties this branch to configuration changes.
        ConfigurationCompat.getLocales(LocalConfiguration.current).get(0) ?: Locale.getDefault()
    }
}
