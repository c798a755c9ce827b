/*
 * Three widget sizes, width by height in dp; Small and Large are square.
 */
package glancekit

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

enum class QuickAccessWidgetSize(val size: DpSize) {
    Small(DpSize(110.dp, 110.dp)),
    Medium(DpSize(250.dp, 110.dp)),
    Large(DpSize(250.dp, 250.dp)),
}
