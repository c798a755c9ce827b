/*
 * Draws one full-width attachment row with a file icon, the filename and its optional subtitle,
 * and optional trailing content. Horizontal padding is 8dp, the row is at least 48dp tall, and its
 * children are centred vertically.
 */
package landetor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.AppIcon
import ui.components.FontAwesomeIcon
import ui.components.ListLine

@Composable
fun Attachment(
  filename: String,
  subtitle: String? = null,
  trailingIcon: (@Composable RowScope.() -> Unit)? = null
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(
        vertical = 0.dp,
        horizontal = 8.dp,
      )
      .heightIn(
        min = 48.dp,
      ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    FontAwesomeIcon(icon = AppIcon.File)
    // With weight(1f) the text takes all width left after the icon and the trailing content, so
    // the trailing content sits at the end edge even for short names.
    ListLine(
      text = filename,
      modifier = Modifier.weight(1f),
      subtitle = subtitle
    )
    // Trailing content is placed directly in the row, after the line
    trailingIcon?.invoke(this)
  }
}
