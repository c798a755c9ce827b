/*
 * Fixed opaque ARGB colours for widget text, timestamps and dividers.
 */
package palette

import androidx.compose.ui.graphics.Color

object WidgetColors {
    val textPrimary = Color(0xFF212121)
    val textSecondary = Color(0xFF616161)
    val timestamp = Color(0xFF9E9E9E)
    val divider = Color(0xFFE0E0E0)
}
