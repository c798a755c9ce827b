package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Calls the titled text preference again with the captured arguments. */
class ActionPreferenceLambda(
   val title: String,
   val modifier: Modifier,
   val enabled: Boolean,
   val contentPadding: PaddingValues,
   val summary: String?,
   val label: String?,
   val firstSlot: (@Composable () -> Unit)?,
   val secondSlot: (@Composable () -> Unit)?,
   val interactionSource: MutableInteractionSource,
   val state: Indication,
   /** Captured, not called here. */
   val onClick: (() -> Unit)?,
) {
   @Composable
   operator fun invoke() {
      // Fields are passed back in constructor order, matching TextPreferenceImpl's parameter list.
      TextPreferenceImpl(title, modifier, enabled, contentPadding, summary, label, firstSlot, secondSlot, interactionSource, state, onClick)
   }
}
