package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Calls the slot-based text preference again with the captured arguments. */
class IconPreferenceLambda(
   val title: @Composable () -> Unit,
   val modifier: Modifier,
   val enabled: Boolean,
   val contentPadding: PaddingValues,
   val firstSlot: (@Composable () -> Unit)?,
   val secondSlot: (@Composable () -> Unit)?,
   val thirdSlot: (@Composable () -> Unit)?,
   val fourthSlot: (@Composable () -> Unit)?,
   val interactionSource: MutableInteractionSource,
   val state: Indication,
   val onClick: (() -> Unit)?,
) {
   @Composable
   operator fun invoke() {
      // Fields are passed back in constructor order, matching TextPreferenceContentImpl's parameter list.
      TextPreferenceContentImpl(title, modifier, enabled, contentPadding, firstSlot, secondSlot, thirdSlot, fourthSlot, interactionSource, state, onClick)
   }
}
