package ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import ui.components.material.modalBottomSheet

/**
 * By default the sheet starts hidden and skips the partially expanded state, so it moves straight
 * between hidden and full.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TortanixDetailSheet(
    dragHandle: (@Composable ColumnScope.() -> Unit)? = null,
    containerColor: Color = Color.Unspecified,
    sheetState: SheetState = rememberModalBottomSheetState(initialValue = SheetValue.Hidden, skipPartiallyExpanded = true),
    header: @Composable ColumnScope.() -> Unit = { }, content: @Composable ColumnScope.() -> Unit,
) {
    // Passes every argument through unchanged.
    modalBottomSheet(sheetState = sheetState, header = header, containerColor = containerColor, dragHandle = dragHandle, content = content)
}
