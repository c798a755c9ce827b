/*
 * Both composables open a platform dialog window that holds a medium-shaped Surface. Inside it, a
 * Column has 24dp padding and 16dp between its children. Each optional slot is skipped when null,
 * so no gap is left for it, and the title slot gets h6 as its default text style.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Dialog window with an optional title and input chip above its content. */
@Composable
fun Dialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    inputChip: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Fully qualified because an unqualified Dialog call here would resolve to this function
    // itself.
    androidx.compose.ui.window.Dialog(onDismissRequest = onDismissRequest) {
        // The caller's modifier sizes the card, not the window.
        Surface(modifier = modifier, shape = MaterialTheme.shapes.medium) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // ProvideTextStyle only sets the default, so text inside the title that sets its
                // own style keeps it.
                title?.let { ProvideTextStyle(MaterialTheme.typography.h6) { it() } }
                inputChip?.invoke()
                content()
            }
        }
    }
}

/** Dialog with icon and title on top, the content, then the buttons row. */
@Composable
fun PreferenceDialog(
    onDismissRequest: () -> Unit,
    title: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    buttons: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    androidx.compose.ui.window.Dialog(onDismissRequest = onDismissRequest) {
        // Unlike Dialog, no caller modifier reaches this Surface.
        Surface(shape = MaterialTheme.shapes.medium) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                icon?.invoke()
                title?.let { ProvideTextStyle(MaterialTheme.typography.h6) { it() } }
                content()
                buttons()
            }
        }
    }
}
