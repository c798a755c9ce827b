/*
 * Stores eleven arguments of one SwitchPreference call, among them SwitchColors and a Boolean
 * callback, and replays them positionally from invoke.
 */
package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Calls the switch preference again with the captured arguments, in its parameter order. */
class TextFieldPreferenceLambda(
   val value: String,
   val enabled: Boolean,
   val modifier: Modifier,
   val summary: String?,
   val secondFlag: Boolean,
   val firstSlot: (@Composable () -> Unit)?,
   val options: SwitchColors,
   val contentPadding: PaddingValues,
   val interactionSource: MutableInteractionSource,
   val state: Indication,
   val onValueChange: (Boolean) -> Unit,
) {
   @Composable
   operator fun invoke() {
      // enabled and secondFlag are both Boolean, so swapping their order would still compile and
      // would pass each to the other's parameter.
      SwitchPreference(value, enabled, modifier, summary, secondFlag, firstSlot, options, contentPadding, interactionSource, state, onValueChange)
   }
}
