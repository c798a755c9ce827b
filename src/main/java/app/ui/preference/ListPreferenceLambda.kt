package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Calls the list selection preference again with the captured arguments. */
class ListPreferenceLambda<T>(
   val value: T,
   /** Kept as the same List reference. */
   val entries: List<T>,
   val itemContent: @Composable RowScope.(T) -> Unit,
   val firstSlot: @Composable () -> Unit,
   val modifier: Modifier,
   val secondSlot: (@Composable () -> Unit)?,
   val thirdSlot: (@Composable () -> Unit)?,
   val enabled: Boolean,
   val fourthSlot: (@Composable () -> Unit)?,
   val fifthSlot: (@Composable () -> Unit)?,
   val sixthSlot: (@Composable () -> Unit)?,
   val contentPadding: PaddingValues,
   val interactionSource: MutableInteractionSource,
   val state: Indication,
   val onValueChange: (T) -> Unit,
) {
   @Composable
   operator fun invoke() {
      // Arguments go back in constructor order, matching SelectionPreference's parameter list.
      SelectionPreference(value, entries, itemContent, firstSlot, modifier, secondSlot, thirdSlot, enabled, fourthSlot, fifthSlot, sixthSlot, contentPadding, interactionSource, state, onValueChange)
   }
}
