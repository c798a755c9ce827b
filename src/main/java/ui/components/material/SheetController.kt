package ui.components.material

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A class to control the state of a bottom sheet.
 *
 * @property sheetState The state of the bottom sheet.
 * @property coroutineScope The coroutine scope to launch coroutines.
 */
class SheetController(
    private val sheetState: ModalBottomSheetState,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Shows the bottom sheet.
     */
    fun show() {
        // Showing and hiding are suspend animations, so both are launched in the scope and return
        // before the sheet settles.
        coroutineScope.launch {
            sheetState.show()
        }
    }

    /**
     * Hides the bottom sheet.
     */
    fun hide() {
        coroutineScope.launch {
            sheetState.hide()
        }
    }
}
