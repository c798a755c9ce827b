/*
 * Captures all eighteen arguments of a NumberPreference call in fields, so the call can be
 * repeated from an instance whose invoke passes them back positionally. value and onValueChange
 * both use BigDecimal?, so null is a legal value on the way in and on the way out.
 */
package app.ui.preference

import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import java.math.BigDecimal

/** Calls NumberPreference again with the captured arguments. */
class PreferenceSlotLambda(
   val value: BigDecimal?,
   val title: String,
   val modifier: Modifier,
   val summary: String?,
   val enabled: Boolean,
   val checked: Boolean,
   val scale: Int,
   val inputOptions: VisualTransformation,
   val firstSlot: (@Composable () -> Unit)?,
   val secondSlot: (@Composable () -> Unit)?,
   val thirdSlot: (@Composable () -> Unit)?,
   val fourthSlot: (@Composable () -> Unit)?,
   val contentPadding: PaddingValues,
   val interactionSource: MutableInteractionSource,
   val state: Indication,
   val fieldState: KeyboardOptions,
   val fieldOptions: KeyboardActions,
   val onValueChange: (BigDecimal?) -> Unit,
) {
   /**
    * The four slot fields share a type, as do the two Booleans enabled and checked, so only their
    * order here ties each one to its NumberPreference parameter.
    */
   @Composable
   operator fun invoke() {
      // Only stores references: a null value stays null until NumberPreference reads it.
      NumberPreference(value, title, modifier, summary, enabled, checked, scale, inputOptions, firstSlot, secondSlot, thirdSlot, fourthSlot, contentPadding, interactionSource, state, fieldState, fieldOptions, onValueChange)
   }
}
