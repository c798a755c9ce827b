/*
 * Stores the fourteen arguments of one SelectionPreference call whose entries are keyed by the
 * same type T that value holds and onValueChange takes.
 */
package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Calls the map selection preference again with the captured arguments. */
class MapPreferenceLambda<T>(
   val value: T,
   /** Keeps the same Map reference it is given. */
   val entries: Map<T, String>,
   val title: String,
   val modifier: Modifier,
   val summary: String?,
   val label: String?,
   val enabled: Boolean,
   val firstSlot: (@Composable () -> Unit)?,
   val secondSlot: (@Composable () -> Unit)?,
   val thirdSlot: (@Composable () -> Unit)?,
   val contentPadding: PaddingValues,
   val interactionSource: MutableInteractionSource,
   val state: Indication,
   val onValueChange: (T) -> Unit,
) {
   @Composable
   operator fun invoke() {
      // Resolves to the SelectionPreference overload taking a Map, a title and a label, not the
      // List one that ListPreferenceLambda calls; overloads are chosen by argument types, so the
      // field types must stay as declared.
      SelectionPreference(value, entries, title, modifier, summary, label, enabled, firstSlot, secondSlot, thirdSlot, contentPadding, interactionSource, state, onValueChange)
   }
}
