package app.summary.subaccount

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object HistoryItemDefaults {
    val Height = 64.dp
    val ContentPadding = PaddingValues(horizontal = 16.dp)

    // Positive amounts use the highlight colour; the rest use the secondary one (same greens and
    // reds as the view-based HistoryItemView).
    @Composable
    fun colors(
        backgroundColor: Color = MaterialTheme.colors.surface,
        primaryColor: Color = Color(0xFF006600),
        secondaryColor: Color = Color(0xFFFF3333),
    ): HistoryItemColors = DefaultHistoryItemColors(backgroundColor, primaryColor, secondaryColor)
}
