/*
 * Default speed-dial action size: SizeTokens.FabSize taken as dp.
 */
package ui.components.material

import androidx.compose.ui.unit.dp

public object SpeedDialDefaults {
    val ActionSize = SizeTokens.FabSize.dp
}
