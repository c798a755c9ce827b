/*
 * Colours a history row asks for: its background, and an amount colour that depends on
 * highlighting.
 */
package app.summary.subaccount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface HistoryItemColors {
    @Composable
    fun backgroundColor(): State<Color>

    @Composable
    fun currencyColor(highlighted: Boolean): State<Color>
}
