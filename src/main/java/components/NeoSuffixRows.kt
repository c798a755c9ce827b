package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * Account row with a leading icon ([suffix]) instead of a colour bar: the [value] in the [label]
 * style (up to [descriptionMaxLines] lines), then an optional [suffixDescription] (up to
 * [maxLines] lines) and [maxAmount] line; clickable when [onClick] is set.
 */
@Composable
fun neoSuffixFull(
    label: TextStyle,
    value: String,
    modifier: Modifier = Modifier,
    suffix: @Composable RowScope.() -> Unit = {},
    suffixDescription: String? = null,
    maxAmount: String? = null,
    maxLines: Int = 1,
    descriptionMaxLines: Int = 1,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).padding(contentPadding).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        suffix()
        Column(Modifier.weight(1f)) {
            Text(text = value, style = label, maxLines = descriptionMaxLines)
            suffixDescription?.let { Text(text = it, style = AppTheme.secondaryTextStyle, maxLines = maxLines) }
            maxAmount?.let { Text(text = it, style = AppTheme.secondaryTextStyle) }
        }
    }
}
