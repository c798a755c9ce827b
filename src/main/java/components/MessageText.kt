package components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// A centred message line inside a list, e.g. "no data".
@Composable
fun MessageText(modifier: Modifier = Modifier, text: String) {
    Text(text = text, modifier = modifier.padding(16.dp), textAlign = TextAlign.Center)
}
