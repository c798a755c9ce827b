/*
 * Declares speedDialAction, which takes a click handler, content and an optional label.
 */
package ui.components.material

import androidx.compose.runtime.Composable

public interface SpeedDialAction {
   fun speedDialAction(onClick: () -> Unit, content: @Composable () -> Unit, label: (@Composable () -> Unit)? = null)
}
