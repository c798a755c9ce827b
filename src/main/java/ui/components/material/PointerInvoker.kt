package ui.components.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Captures the arguments of one SpeedDial call for later replay.
 */
public class PointerInvoker(
   val enabled: Boolean,
   val onPointer: () -> Unit,
   val shape: ActionMenu.() -> Unit,
   val colors: Modifier,
   val border: Alignment.Horizontal,
   val durationMillis: Color,
   val content: @Composable () -> Unit,
) {
   @Composable
   operator fun invoke() {
      // Arguments keep constructor order.
      SpeedDial(this.enabled, this.onPointer, this.shape, this.colors, this.border, this.durationMillis, this.content)
   }
}
