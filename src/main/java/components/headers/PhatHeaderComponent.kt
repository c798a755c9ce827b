/*
 * Draws a full-width elevated header row with a text label and optional trailing content.
 * PhatInfoHeader supplies an info icon button as trailing content, and DummyPhatHeader passes a
 * fixed text modifier with no trailing content; both route through PhatHeader. Whether a text
 * modifier is given decides the layout: without one, the text takes the leftover width and the
 * trailing content is shown; with one, the trailing content is dropped.
 */
package components.headers

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.effects.Empty
import ui.effects.toDefaultTween
import theme.AppTheme
import theme.AppThemeColors

@Composable
fun DummyPhatHeader(
    text: String = "",
    paddingValues: PaddingValues = PaddingValues(horizontal = 16.dp),
) {
    // The non-null text modifier suppresses trailing content, and with the default empty text
    // PhatHeader also gives the label a placeholder width.
    PhatHeader(text, paddingValues = paddingValues, textModifier = Empty, trailingContent = null)
}

@Composable
fun PhatHeader(
    text: String,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(horizontal = 16.dp),
    textModifier: Modifier? = null,
    trailingContent: @Composable (RowScope.() -> Unit)? = null,
) {
    // Read as the fraction passed to fillMaxWidth for the blank-text placeholder.
    val widthFraction by remember { toDefaultTween() }
    Surface(elevation = 4.dp) {
        // Background comes before padding so the colour fills the padded area, and the caller's
        // modifier is applied inside that padding.
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 64.dp)
                .background(AppThemeColors.headerBackground)
                .padding(paddingValues = paddingValues)
                .then(modifier),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text,
                textModifier
                    ?.let {
                        // Blank text keeps a placeholder width.
                        val placeholderWidth = Modifier.fillMaxWidth(widthFraction)
                        if (text.isBlank()) it.then(placeholderWidth) else it
                    }
                    ?: Modifier.weight(1f),
                fontSize = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.textStyle,
            )
            // Trailing content only shows when the text is weighted; for example, PhatInfoHeader
            // given a text modifier renders no info button.
            if (textModifier == null) {
                trailingContent?.invoke(this)
            }
        }
    }
}

@Composable
fun PhatInfoHeader(
    @Suppress("SameParameterValue") text: String,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(horizontal = 16.dp),
    textModifier: Modifier? = null,
    onClick: () -> Unit,
) {
    PhatHeader(
        text,
        modifier = modifier,
        paddingValues = paddingValues,
        textModifier = textModifier,
        trailingContent = {
            IconButton(onClick = onClick, content = ComposableSingletons.CircleInfoIconLambda)
        },
    )
}
