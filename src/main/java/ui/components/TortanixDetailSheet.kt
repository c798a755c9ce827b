/*
 * Wraps modalBottomSheet with defaults: a hidden sheet state that skips the half-expanded stop, an
 * empty header and an unspecified container colour. The caller's content is placed in a Column as
 * the sheet content, and the content behind the sheet is left empty.
 */
package ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import ui.components.material.modalBottomSheet

/**
 * The opt-in is required because ModalBottomSheetState and rememberModalBottomSheetState are
 * experimental in Material. To open the sheet, pass a state held by the caller, because the
 * default starts hidden and nothing here changes it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TortanixDetailSheet(
    dragHandle: (@Composable ColumnScope.() -> Unit)? = null,
    containerColor: Color = Color.Unspecified,
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true),
    header: @Composable RowScope.() -> Unit = { }, content: @Composable ColumnScope.() -> Unit,
) {
    // Passes the arguments through; the sheet draws its own drag handle, so dragHandle is not used.
    modalBottomSheet(sheetState = sheetState, header = header, containerColor = containerColor, sheetContent = { Column(content = content) }, content = { })
}
