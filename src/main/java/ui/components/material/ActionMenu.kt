package ui.components.material

import androidx.compose.runtime.Composable

internal class ActionMenu : SpeedDialAction {

    val items = mutableListOf<SheetAction>()

    /**
     * Appends each action in call order rather than drawing it.
     */
    override fun showAction(onClick: () -> Unit, icon: @Composable () -> Unit, trailingIcon: (@Composable () -> Unit)?) {
        items.add(SheetAction(onClick, icon, trailingIcon))
    }
}
