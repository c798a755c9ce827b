package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** A label with its value on one row; a tap runs [onClick] (the More page copies the value). */
@Composable
fun InfoRow(label: String, value: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Row(modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp)) {
        Text(text = "$label ", style = AppTheme.textStyle)
        Text(text = value, style = AppTheme.textStyle)
    }
}
