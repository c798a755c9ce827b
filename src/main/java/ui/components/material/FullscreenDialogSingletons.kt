/*
 * Holds fixed composable lambdas that fill the slots of a full-screen dialog with placeholder
 * text: a title, a close icon, a Save action and a scrolling body, plus two empty row slots.
 * Keeping each as a field of one object means every use shares one lambda instance instead of
 * allocating a new one.
 */
package ui.components.material

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object FullscreenDialogSingletons {
  // Empty slot content
  internal val lambda1: @Composable RowScope.() -> Unit = {
  }

  // Empty slot content
  internal val lambda2: @Composable RowScope.() -> Unit = {
  }

  internal val lambda3: @Composable () -> Unit = {
    Text("Full-screen dialog title")
  }

  internal val lambda4: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Close, contentDescription = "Close dialog")
  }

  internal val lambda5: @Composable RowScope.() -> Unit = {
    Text("Save")
  }

  internal val lambda6: @Composable RowScope.() -> Unit = {
    // The save action does nothing when clicked
    TextButton(onClick = { }, content = lambda5)
  }

  internal val lambda7: @Composable ColumnScope.() -> Unit = {
    Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 24.dp)) {
      // The range is inclusive, so 25 rows appear, "Foobar 0" through "Foobar 24", inside a column
      // that scrolls vertically and keeps its scroll position across recompositions.
      for (index in 0..24) {
        Text("Foobar $index")
      }
    }
  }
}
