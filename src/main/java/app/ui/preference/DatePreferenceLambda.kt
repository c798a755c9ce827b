/*
 * Holds every argument of one DatePreference call as fields, so the same call can be made later
 * from an object instead of a closure.
 */
package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.LocalDate

/** Calls the date preference again with the captured arguments. */
class DatePreferenceLambda(
   val value: LocalDate,
   val title: String,
   val modifier: Modifier,
   val summary: String?,
   val enabled: Boolean,
   val pickerState: DatePickerState,
   val firstSlot: (@Composable () -> Unit)?,
   val secondSlot: (@Composable () -> Unit)?,
   val contentPadding: PaddingValues,
   val interactionSource: MutableInteractionSource,
   val state: Indication,
   val onValueChange: (LocalDate) -> Unit,
) {
   @Composable
   operator fun invoke() {
      // Arguments are positional, so swapping two fields of the same type, such as firstSlot and
      // secondSlot, would still compile and would silently swap them.
      DatePreference(value, title, modifier, summary, enabled, pickerState, firstSlot, secondSlot, contentPadding, interactionSource, state, onValueChange)
   }
}
