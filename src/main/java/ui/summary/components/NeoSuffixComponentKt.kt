/*
 * Draws sub-account rows three ways. NeoSuffixComponent has a fixed description and suffix.
 * neoSuffixBody makes every text optional and shares one line limit. dummyNeoSuffix is a loading
 * placeholder. The real rows and the placeholder's default padding are 16dp, and any colour mark
 * is a 12dp box followed by a 12dp gap beside a weighted text column, so the placeholder lines up
 * with the row it stands in for.
 */
package ui.summary.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.AppTheme
import theme.AppThemeColors
import ui.effects.Empty
import ui.effects.toDefaultTween

/**
 * One sub-account row: its colour mark, description and suffix, an optional summary below, and
 * optional trailing content (e.g. a check box); a tap runs [onClick] when given.
 */
@Composable
fun NeoSuffixComponent(
    color: Color,
    description: String,
    suffix: String,
    modifier: Modifier = Modifier,
    summary: String? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // The caller's modifier comes first, so any padding it adds sits outside the clickable area
    // and the 16dp padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.width(12.dp).height(12.dp).background(color, CircleShape))
        Spacer(Modifier.width(12.dp))
        // Weight 1 gives the texts the width left after the mark and any trailing content. The
        // trailing content is measured first, so it keeps its size.
        Column(Modifier.weight(1f)) {
            Text(text = description, style = AppTheme.textStyle)
            Text(text = suffix, style = AppTheme.secondaryTextStyle, color = AppThemeColors.textSecondary)
            summary?.let { Text(text = it, style = AppTheme.secondaryTextStyle, color = AppThemeColors.textSecondary) }
        }
        // The 8dp gap is added only together with trailing content, so a row without it has no
        // empty space on the right.
        trailingContent?.let {
            Spacer(Modifier.width(8.dp))
            it()
        }
    }
}

/**
 * Sub-account row by its parts: a colour mark (when [color] is given) and the description (or
 * [value]) with the suffix, [suffixDescription] and [alias] below it, on [backgroundColor].
 */
@Composable
fun neoSuffixBody(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    description: String? = null,
    value: String? = null,
    suffix: String? = null,
    suffixDescription: String? = null,
    alias: String? = null,
    maxLines: Int = 1,
    backgroundColor: Color = Color.Unspecified,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    onClick: (() -> Unit)? = null,
) {
    // Background comes before clickable and padding, so it fills the padding area and the tap
    // ripple is drawn over it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color.Unspecified, the default, means no mark and no gap; any other colour draws the
        // circle.
        if (color != Color.Unspecified) {
            Box(Modifier.width(12.dp).height(12.dp).background(color, CircleShape))
            Spacer(Modifier.width(12.dp))
        }
        // description wins over value, and if both are null the main line is left out. The
        // secondary lines follow in the order suffix, suffixDescription, alias, skipping nulls.
        Column(Modifier.weight(1f)) {
            (description ?: value)?.let {
                // maxLines applies to each text on its own, so maxLines 1 with three secondary
                // texts still gives up to four lines, each cut off with an ellipsis.
                Text(text = it, style = AppTheme.textStyle, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
            }
            listOfNotNull(suffix, suffixDescription, alias).forEach {
                Text(
                    text = it,
                    style = AppTheme.secondaryTextStyle,
                    color = AppThemeColors.textSecondary,
                    maxLines = maxLines,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/** Placeholder of a sub-account row; [leading] adds the colour mark, [hasDivider] a divider below. */
@Composable
fun dummyNeoSuffix(
    modifier: Modifier = Modifier,
    hasDivider: Boolean = true,
    leading: Boolean = false,
) {
    // widthFraction comes through a delegate from the remembered toDefaultTween() result. It sizes
    // only the first bar; the second stays at a quarter width.
    val widthFraction by remember { toDefaultTween() }
    Column(modifier = modifier.fillMaxWidth()) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            if (leading) {
                Box(Modifier.width(12.dp).height(12.dp).then(Empty))
                Spacer(Modifier.width(12.dp))
            }
            Column(Modifier.weight(1f)) {
                Text(text = "", style = AppTheme.textStyle, modifier = Modifier.fillMaxWidth(widthFraction).then(Empty))
                Spacer(Modifier.height(2.dp))
                Text(text = "", style = AppTheme.secondaryTextStyle, modifier = Modifier.fillMaxWidth(0.25f).then(Empty))
            }
        }
        // The divider sits below the row, outside its 16dp padding, and spans the full width.
        if (hasDivider) Divider()
    }
}
