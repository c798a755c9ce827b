/*
 * Holds composable lambdas for a modal bottom sheet. contentSlot builds a hidden sheet of ten
 * label and detail rows above a button that toggles it. dividerSlot wraps contentSlot in a
 * Surface, and headerSlot draws nothing. The sheet state and coroutine scope are remembered inside
 * contentSlot, so each place that composes it gets its own sheet.
 */
package ui.components

import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import kotlinx.coroutines.launch
import ui.components.material.SheetController
import ui.components.material.modalBottomSheet
import hf.Overline

/**
 * Composable lambdas used by the detail sheet component.
 */
@OptIn(ExperimentalMaterialApi::class)
object DetailSheetSingletons {

    /**
     * The sheet starts hidden, and skipHalfExpanded stops it at hidden or full height. The button
     * runs show() or hide() inside the remembered scope.
     */
    val contentSlot: @Composable () -> Unit = {
        val sheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
        val scope = rememberCoroutineScope()
        val range = 1..10
        val details: @Composable () -> Unit = {
            for (i in range) {
                // The range 1..10 gives ten rows, numbered 1 through 10 in both the label and the
                // text.
                Overline(overline = "Label $i", text = "Important Detail $i")
            }
        }

        modalBottomSheet(
            sheetState = sheetState,
            sheetContent = { details() },
            content = {
                rememberSaveable { mutableStateOf(0) }
                Button(onClick = { scope.launch { if (sheetState.isVisible) sheetState.hide() else sheetState.show() } }) {
                    // The label is read from sheetState.isVisible on recomposition, so it follows
                    // the sheet's state rather than a separate flag.
                    Text(text = if (sheetState.isVisible) "Hide Details" else "Show Details")
                }
            }
        )
    }

    /**
     * Empty body, so this header slot composes nothing for its SheetController receiver.
     */
    val headerSlot: @Composable SheetController.() -> Unit = { }

    /**
     * Passes contentSlot as the Surface content, so this slot shows the same button and sheet,
     * with state separate from any other use of contentSlot.
     */
    val dividerSlot: @Composable () -> Unit = {
        Surface(content = contentSlot)
    }
}
