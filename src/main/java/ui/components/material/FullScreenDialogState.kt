/*
 * Holds one checked flag in Compose state, changed only through setChecked or its check and
 * uncheck shortcuts, and saved as a one-element list.
 */
package ui.components.material

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue

class FullScreenDialogState(checked: Boolean) {
    private var checkedState by mutableStateOf(checked)

    val isChecked: Boolean
        get() = checkedState

    fun setChecked(checked: Boolean) {
        checkedState = checked
    }

    fun check() {
        setChecked(true)
    }

    fun uncheck() {
        setChecked(false)
    }

    companion object {
        /**
         * Restore casts the first saved element back to Boolean, so it only accepts the list that
         * save produced.
         */
        val saver = listSaver<FullScreenDialogState, Any>(
            save = { listOf(it.isChecked) },
            restore = { saved -> FullScreenDialogState(saved[0] as Boolean) }
        )
    }
}
