/*
 * Measures content with the incoming constraints and reports that size but places nothing, so the
 * element keeps its space while staying invisible; showIf applies it to hide content.
 */
package ui.effects

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

object PassThroughLayout : LayoutModifier {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height, placementBlock = ::layoutBlock)
    }

    // Nothing is placed: the content keeps its size but is not shown.
    private fun layoutBlock(scope: Placeable.PlacementScope) {

    }
}
