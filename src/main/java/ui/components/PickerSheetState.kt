/*
 * Holds together the picker's list state and the sheet state that shows it.
 */
package ui.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
class PickerSheetState(
    val pickerState: PageListState,
    val sheetState: ModalBottomSheetState
)
