/*
 * Maps the app's colour roles onto the current Material palette. Each composable getter reads
 * MaterialTheme.colors when it is called, so its value follows whichever theme wraps the caller.
 * The last three values are fixed colours that stay the same under any theme.
 */
package theme

import androidx.compose.material.Colors
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's colours, read from the current (Material Components based) [MaterialTheme]. */
object AppThemeColors {
    val general: Colors @Composable get() = MaterialTheme.colors
    val primary: Color @Composable get() = MaterialTheme.colors.primary
    val accent: Color @Composable get() = MaterialTheme.colors.secondary
    val background: Color @Composable get() = MaterialTheme.colors.background
    val headerBackground: Color @Composable get() = MaterialTheme.colors.primary
    val iconTint: Color @Composable get() = MaterialTheme.colors.primary
    /**
     * Medium content alpha replaces onSurface's own alpha rather than scaling it. textSecondary
     * and labelText are built the same way.
     */
    val iconColor: Color @Composable get() = MaterialTheme.colors.onSurface.withAlpha(ContentAlpha.medium)
    val textPrimary: Color @Composable get() = MaterialTheme.colors.onSurface
    val textSecondary: Color @Composable get() = MaterialTheme.colors.onSurface.withAlpha(ContentAlpha.medium)
    val labelText: Color @Composable get() = MaterialTheme.colors.onSurface.withAlpha(ContentAlpha.medium)
    val dividerColor: Color @Composable get() = MaterialTheme.colors.onSurface.withAlpha(0.12f)
    val resetColor: Color @Composable get() = MaterialTheme.colors.error
    val switchThumb: Color @Composable get() = MaterialTheme.colors.surface
    val uncheckedThumb: Color @Composable get() = MaterialTheme.colors.surface
    /**
     * These are plain values, not theme lookups, so they can be read outside a composable.
     */
    val gray500 = Color(0xFF9E9E9E)
    val greyLight = Color(0xFFEEEEEE)
    val attachmentBackground = Color(0xFFEEEEEE)
}
