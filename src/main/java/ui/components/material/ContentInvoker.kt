package ui.components.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ChipColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Captures the arguments of one AppChip call so it can be replayed later.
 */
public class ContentInvoker(
   val container: () -> Unit,
   val shape: Modifier,
   val enabled: Boolean,
   val textStyle: MutableInteractionSource,
   val density: Shape,
   val colors: BorderStroke?,
   val typography: ChipColors,
   val leadingContent: (@Composable () -> Unit)?,
   val trailingContent: (@Composable () -> Unit)?,
   val interaction: @Composable RowScope.() -> Unit,
) {
   /**
    * Order must stay aligned with AppChip's parameters. The two content slots could be swapped
    * without a compile error.
    */
   @Composable
   operator fun invoke() {
      AppChip(this.container, this.shape, this.enabled, this.textStyle, this.density, this.colors, this.typography, this.leadingContent, this.trailingContent, this.interaction)
   }
}
