package ui.components.material

import androidx.compose.runtime.Composable

/**
 * Represents an action within a bottom sheet, including click handling and UI elements.
 *
 * @property onClick The lambda function to be invoked when the action is clicked.
 * @property icon The composable function representing the leading icon of the action.
 * @property trailingIcon An optional composable function representing a trailing icon of the action.
 */
class SheetAction(
    val onClick: () -> Unit,
    val icon: @Composable () -> Unit,
    val trailingIcon: @Composable (() -> Unit)? = null
)
