/*
 * Builds the shared Glance widget frame, a full-size, padded, white, rounded box marked as the
 * widget background, into which callers place content with a chosen alignment.
 */
package app.quickaccess.widget

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.compose.ui.unit.dp

@Composable
fun AppWidgetBox(
    modifier: GlanceModifier = GlanceModifier,
    alignment: Alignment = Alignment.Center,
    content: @Composable () -> Unit,
) {
    // The frame modifier comes first, so a caller's modifier is chained after the default padding
    // and background.
    Box(
        modifier = appWidgetBackgroundModifier().then(modifier),
        contentAlignment = alignment,
        content = content,
    )
}

fun GlanceModifier.applyBackgroundRadius(
) = when {
    // API 31 and above use the system widget corner radius, and older versions fall back to 16dp.
    Build.VERSION.SDK_INT >= 31 -> cornerRadius(android.R.dimen.system_app_widget_background_radius)
    else -> cornerRadius(16.dp)
}

@Composable
fun appWidgetBackgroundModifier() =
    GlanceModifier.fillMaxSize()
        .padding(16.dp)
        .appWidgetBackground()
        .background(Color.White)
        .applyBackgroundRadius()
