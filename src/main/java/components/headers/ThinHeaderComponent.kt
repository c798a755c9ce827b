/*
 * Draws a full-width header row at least 48dp tall, with start-aligned text on a Surface.
 * DummyThinHeader reuses ThinHeader with Empty as the value modifier, so its text gets a
 * fractional width from toDefaultTween(75..90). Callers that pass no value modifier get text with
 * no width applied.
 */
package components.headers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTheme
import ui.effects.Empty
import ui.effects.toDefaultTween

@Composable
fun DummyThinHeader(text: String = "",
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp)) {
    ThinHeader(text, contentPadding = contentPadding, valueModifier = Empty)
}

@Composable
fun ThinHeader(text: String,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(start = 16.dp),
    valueModifier: Modifier? = null) {
    // The delegate is remembered, so the same fraction source is kept across recompositions
    // instead of being created again each time.
    val widthFraction by remember { toDefaultTween(75..90) }

    Surface {
        // The caller's modifier is chained after the padding, so it applies inside the padded area
        // rather than around it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .padding(contentPadding)
                .then(modifier),
            contentAlignment = Alignment.CenterStart
        ) {
            // The value modifier is only sized when one is given
            Text(
                text = text,
                modifier = valueModifier?.fillMaxWidth(widthFraction) ?: Modifier,
                color = MaterialTheme.colors.onBackground,
                style = AppTheme.headerTextStyle
            )
        }
    }
}
