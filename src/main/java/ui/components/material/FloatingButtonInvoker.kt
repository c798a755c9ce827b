package ui.components.material

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction

/**
 * Holds all the arguments for OutlinedPasswordField. Every field is final, so each invoke replays
 * exactly the values fixed at construction.
 */
public class FloatingButtonInvoker(
   val label: String,
   val icon: (String) -> Unit,
   val shape: Modifier,
   val contentDescription: Char,
   val expanded: Boolean,
   val visible: Boolean,
   val elevated: Boolean,
   val focusable: Boolean,
   val colors: TextStyle,
   val leadingContent: (@Composable () -> Unit)?,
   val trailingContent: (@Composable () -> Unit)?,
   val selected: Boolean,
   val tooltip: String?,
   val priority: ImeAction,
   val textStyle: KeyboardActions,
   val clickable: Boolean,
   val tint: Int,
   val border: MutableInteractionSource,
   val typography: Shape,
   val ripple: TextFieldColors,
) {
   /**
    * Parameter order mirrors the forwarded call, so adding or reordering a parameter means
    * changing the fields and invoke together.
    */
   @Composable
   operator fun invoke() {
      OutlinedPasswordField(this.label, this.icon, this.shape, this.contentDescription, this.expanded, this.visible, this.elevated, this.focusable, this.colors, this.leadingContent, this.trailingContent, this.selected, this.tooltip, this.priority, this.textStyle, this.clickable, this.tint, this.border, this.typography, this.ripple)
   }
}
