/*
 * Draws a detail row and its loading placeholder with the same 48dp minimum height and 16/8dp
 * padding, so the placeholder takes roughly the space of a two-line row. The real row stacks up to
 * three texts; the placeholder draws two empty bars.
 */
package ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTheme
import theme.AppThemeColors
import ui.effects.Empty
import ui.effects.toDefaultTween

// A label (title or key) over its value (subTitle or value) and an optional detail text.
@Composable
fun detailLine(
    modifier: Modifier = Modifier,
    title: String? = null,
    subTitle: String? = null,
    key: String? = null,
    value: String? = null,
    detail: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // Clickable comes before padding, so the tap area covers the padding; with no onClick it is
    // disabled. The caller's modifier is chained last, so it applies inside the padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        (title ?: key)?.let { Text(text = it, style = AppTheme.captionStyle, color = AppThemeColors.labelText) }
        (subTitle ?: value)?.let { Text(text = it, style = AppTheme.body, color = AppThemeColors.textPrimary) }
        // Detail is drawn only when non-null. In the two lines above, title wins over key and
        // subTitle over value, and a pair that is all null is left out.
        detail?.let { Text(text = it, style = AppTheme.secondaryTextStyle, color = AppThemeColors.textSecondary) }
    }
}

// Placeholder of a detailLine: two empty texts drawn with the shimmer placeholder.
@Composable
fun dummyDetailLine(modifier: Modifier = Modifier) {
    // widthFraction is read through a delegate from the remembered toDefaultTween() result. It
    // sizes only the second bar; the first stays at a quarter width.
    val widthFraction by remember { toDefaultTween() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Text(text = "", style = AppTheme.captionStyle, modifier = Modifier.fillMaxWidth(0.25f).then(Empty))
        Text(text = "", style = AppTheme.body, modifier = Modifier.fillMaxWidth(widthFraction).then(Empty))
    }
}
