/*
 * Picks the text colour of an amount by its sign. AmountDefaults.colors builds a
 * DefaultAmountColors from one colour for positive and one for negative amounts, and amountColor
 * returns the chosen colour wrapped in Compose State.
 */
package amount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

// Colour of an amount text by its sign.
interface AmountColors {
    @Composable
    fun amountColor(positive: Boolean): State<Color>
}

private class DefaultAmountColors(
    private val positiveColor: Color,
    private val negativeColor: Color
) : AmountColors {
    /**
     * rememberUpdatedState keeps the same State object across recompositions and only updates its
     * value, so a change of sign recolours the text without creating a new State.
     */
    @Composable
    override fun amountColor(positive: Boolean): State<Color> =
        rememberUpdatedState(if (positive) positiveColor else negativeColor)
}

object AmountDefaults {
    // Same greens and reds as HistoryItemDefaults.colors().
    @Composable
    fun colors(
        positiveColor: Color = Color(0xFF006600),
        negativeColor: Color = Color(0xFFFF3333),
    ): AmountColors = DefaultAmountColors(positiveColor, negativeColor)
}
