/*
 * Stores twelve arguments of one EditTextPreference call and replays them in order from invoke.
 * Here summary is non-null, and the last field is a suspending String-to-Boolean function.
 */
package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Calls the edit-text preference again with the captured arguments, in its parameter order. */
class SwitchPreferenceLambda(
   val title: String,
   val summary: String,
   val modifier: Modifier,
   val checked: Boolean,
   val enabled: Boolean,
   val firstSlot: (@Composable () -> Unit)?,
   val secondSlot: (@Composable () -> Unit)?,
   val thirdSlot: (@Composable () -> Unit)?,
   val contentPadding: PaddingValues,
   val interactionSource: MutableInteractionSource,
   val state: Indication,
   val fourthSlot: suspend (String) -> Boolean,
) {
   @Composable
   operator fun invoke() {
      // fourthSlot is passed uncalled; because it is suspend, it can only be run from a coroutine.
      EditTextPreference(title, summary, modifier, checked, enabled, firstSlot, secondSlot, thirdSlot, contentPadding, interactionSource, state, fourthSlot)
   }
}
