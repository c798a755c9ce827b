/*
 * Supplies a history item's colors as Compose State: one fixed background, and a currency color
 * chosen by the highlighted flag.
 */
package app.summary.subaccount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

internal class DefaultHistoryItemColors(
    private val background: Color,
    private val highlightCurrency: Color,
    private val defaultCurrency: Color
) : HistoryItemColors {
    @Composable
    override fun backgroundColor(): State<Color> =
        rememberUpdatedState(
            background
        )

    @Composable
    override fun currencyColor(highlighted: Boolean): State<Color> {
        val color = if (highlighted) {
             highlightCurrency
        } else {
            defaultCurrency
        }
        // rememberUpdatedState keeps one State across recompositions and updates its value to the
        // chosen color; for example, highlighted=false yields defaultCurrency.
        return rememberUpdatedState(color)
    }

}
