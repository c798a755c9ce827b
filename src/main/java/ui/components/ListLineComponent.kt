/*
 * Draws one list row in Compose: an optional thin colour bar, an optional leading icon, a title
 * with up to two subtitles, and an optional trailing icon button. Each optional section appears
 * only when its parameter is non-null. DummyListLine reuses ListLine with empty texts to give the
 * same layout, and its non-null iconModifier switches the text widths to fractions. The semantics
 * of the whole row are replaced by one description joined from its texts.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import icons.AppIcon
import theme.AppTheme
import theme.AppThemeColors
import ui.effects.Empty
import ui.effects.toDefaultTween

// Skeleton of a ListLine with empty texts, drawn with the placeholder modifier.
@Composable
fun DummyListLine(
    modifier: Modifier = Modifier,
    showSubTitle: Boolean = false,
    extraHeight: Boolean = false,
    showColorBar: Boolean = false,
    showLeadingIcon: Boolean = false
) {
    // Each flag turns a section on by making its parameter non-null. An empty subtitle string
    // still adds a subtitle Text, and Color.Unspecified still lays out the bar Box. Setting
    // iconModifier makes ListLine give the empty title and first subtitle fractional widths, so
    // they do not measure to zero width.
    ListLine(
        text = "",
        subtitle = if (showSubTitle) "" else null,
        backgroundColor = if (showColorBar) Color.Unspecified else null,
        leadingIcon = if (showLeadingIcon) AppIcon.Circle else null,
        iconModifier = Empty,
        modifier = if (extraHeight) modifier.heightIn(min = 72.dp) else modifier,
    )
}

@Composable
fun ListLine(
    text: String,
    modifier: Modifier = Modifier,
    iconModifier: Modifier? = null,
    subtitle: String? = null,
    subtitle2: String? = null,
    backgroundColor: Color? = null,
    titleColor: Color = Color.Unspecified,
    leadingIcon: AppIcon? = null,
    leadingIconStyle: TextStyle = AppTheme.leadingIconTextStyle,
    leadingIconColor: Color = AppThemeColors.iconColor,
    trailingIcon: AppIcon = AppIcon.AngleRight,
    trailingIconStyle: TextStyle = AppTheme.trailingIconTextStyle,
    trailingIconColor: Color = AppThemeColors.iconColor,
    onTrailingIconClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // The value is held across recompositions by remember and is read only as the title's width
    // fraction when iconModifier is non-null.
    val widthFraction by remember { toDefaultTween() }

    // IntrinsicSize.Max sets the row height to its tallest child, at least 48dp, so the bar's
    // fillMaxHeight matches the text block instead of stretching. The click is disabled when
    // onClick is null.
    val clickableModifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 48.dp)
        .height(IntrinsicSize.Max)
        .clickable(enabled = onClick != null) { onClick?.invoke() }
        .padding(horizontal = 16.dp)

    // The whole line is read out as a single element
    val contentModifier =
        clickableModifier.clearAndSetSemantics {
            // The Button role is added only when the row is clickable, so rows without onClick are
            // announced without it.
            if (onClick != null) role = Role.Button
            // Null subtitles are skipped, so text "Inbox", subtitle "3 new" and subtitle2 null
            // give "Inbox, 3 new".
            val description = buildString {
                append(text)
                if (subtitle != null) append(", $subtitle")
                if (subtitle2 != null) append(", $subtitle2")
            }
            contentDescription = description
        }.then(modifier)

    // The caller's modifier is chained after the built-in padding and semantics, so it acts inside
    // the 16dp horizontal padding.
    Row(
        modifier = contentModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (backgroundColor != null) {
            // iconModifier is applied to the bar as well, so bar, icon and texts all carry the
            // same treatment.
            Box(
                modifier = Modifier
                    .padding(top = 4.dp, bottom = 4.dp)
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(backgroundColor, RoundedCornerShape(50))
                    .then(iconModifier ?: Modifier)
            )
            Spacer(modifier = Modifier.width(12.dp))
        }

        if (leadingIcon != null) {
            // The 24dp glyph sits centred in a fixed 36dp box, which keeps the titles of rows with
            // different icons aligned.
            Box(
                modifier = Modifier.size(36.dp),
                contentAlignment = Alignment.Center
            ) {
                FontAwesomeIcon(
                    icon = leadingIcon,
                    modifier = iconModifier ?: Modifier,
                    size = 24.dp,
                    style = leadingIconStyle,
                    color = leadingIconColor
                )
            }
            Spacer(modifier = Modifier.width(6.dp))
        }

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // With a non-null iconModifier, the title takes widthFraction of the column and the
            // first subtitle a quarter of it, while subtitle2 keeps its natural width.
            Text(
                text = text,
                modifier = iconModifier?.fillMaxWidth(widthFraction) ?: Modifier,
                color = titleColor,
                style = AppTheme.titleStyle
            )

            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = iconModifier?.fillMaxWidth(0.25f) ?: Modifier,
                    style = AppTheme.subtitleStyle
                )
            }

            if (subtitle2 != null) {
                Text(
                    text = subtitle2,
                    modifier = iconModifier ?: Modifier,
                    style = AppTheme.subtitleStyle
                )
            }
        }

        // The trailing icon is shown when the row is clickable, when a trailing handler exists, or
        // when a non-default icon is passed. With only onClick set, the chevron is drawn, but its
        // button is disabled.
        if (onClick != null
            || onTrailingIconClick != null
            || trailingIcon != AppIcon.AngleRight
        ) {
            IconButton(
                onClick = { onTrailingIconClick?.invoke() },
                enabled = onTrailingIconClick != null
            ) {
                FontAwesomeIcon(
                    icon = trailingIcon,
                    modifier = Modifier,
                    size = 18.dp,
                    style = trailingIconStyle,
                    color = trailingIconColor
                )
            }
        }
    }
}
