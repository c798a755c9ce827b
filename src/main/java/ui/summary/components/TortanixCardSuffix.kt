package ui.summary.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import components.neoSuffixBody
import theme.AppTheme

/**
 * A sub-account shown as a card: the [label] caption over the account's colour bar, [description]
 * and [suffix].
 */
@Composable
fun TortanixCardSuffix(
    color: Color,
    description: String,
    suffix: String,
    label: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = label, style = AppTheme.label)
        neoSuffixBody(value = description, backgroundColor = color, suffix = suffix)
    }
}
