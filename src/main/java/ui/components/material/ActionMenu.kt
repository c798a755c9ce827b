/*
 * Collects speed-dial actions as data rather than drawing them: each speedDialAction call appends
 * one SheetAction, in call order.
 */
package ui.components.material

import androidx.compose.runtime.Composable

class ActionMenu : SpeedDialAction {

    val items = mutableListOf<SheetAction>()

    override fun speedDialAction(onClick: () -> Unit, content: @Composable () -> Unit, label: (@Composable () -> Unit)?) {
        items.add(SheetAction(onClick, content, label))
    }
}
