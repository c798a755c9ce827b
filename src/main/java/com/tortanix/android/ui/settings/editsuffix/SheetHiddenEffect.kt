/*
 * A suspend function that ignores its CoroutineScope argument. Each call reads
 * sheetState.currentValue once and clears focus only if the sheet is Hidden at that moment.
 */
package com.tortanix.android.ui.settings.editsuffix

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

/** Clears focus once the sheet is hidden. */
@OptIn(ExperimentalMaterialApi::class)
class SheetHiddenEffect(
    private val sheetState: ModalBottomSheetState,
    private val scope: FocusManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            scope.clearFocus()
        }
    }
}
