/*
 * Shows a Material alert dialog whose content and callbacks come from a TortanixAlertDialogState:
 * while isShown is false nothing is emitted, otherwise the state's current values feed
 * AlertDialog, and dismissible governs both back-press and outside-click dismissal.
 */
package ui.components.material

import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.DialogProperties

@Composable
fun TortanixAlertDialog(
    modifier: Modifier = Modifier,
    state: TortanixAlertDialogState = rememberTortanixAlertDialogState(),
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
) = if (state.isShown) with(state) {
    // Local copies of the state's properties let the null checks below smart-cast them, which
    // getter-backed properties do not allow.
    val title = title
    val message = message
    val dismissLabel = state.dismissLabel
    val dismissAction = state.dismissAction
    // The handler is remembered per state yet reads dismissAction on each call, so later updates
    // apply; when an action is set only it runs, and the dialog stays shown unless that action
    // hides it.
    AlertDialog(
        // Runs the dismiss action if one is set, otherwise just hides the dialog.
        onDismissRequest = remember(state) { { state.dismissAction?.invoke() ?: state.dismiss() } },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = confirmLabel)
            }
        },
        dismissButton = if (dismissAction != null && dismissLabel != null) {
            {
                // Present only when both dismissAction and dismissLabel are set.
                TextButton(onClick = dismissAction) {
                    Text(text = dismissLabel)
                }
            }
        } else null,
        modifier = modifier,
        title = title?.let { { Text(text = title) } },
        text = message?.let { { Text(text = message) } },
        shape = shape,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        properties = DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = dismissible
        )
    )
} else Unit

/**
 * remember has no keys, so the arguments count only on first composition; later calls with other
 * values return the same state, which stays hidden until show or update is called.
 */
@Composable
fun rememberTortanixAlertDialogState(
    confirmLabel: String = "",
    onConfirm: () -> Unit = {},
    title: String? = null,
    message: String? = null,
    dismissLabel: String? = null,
    dismissAction: (() -> Unit)? = null,
    dismissible: Boolean = true
): TortanixAlertDialogState =
    remember {
        TortanixAlertDialogState(
            title = title,
            message = message,
            dismissLabel = dismissLabel,
            confirmLabel = confirmLabel,
            dismissAction = dismissAction,
            onConfirm = onConfirm,
            dismissible = dismissible
        )
    }
