/*
 * Shows a modal bottom sheet whose body lists the picker's string items, with the current page
 * marked. Tapping a row writes its index into the shared PageListState. The choice is reported
 * either right away or through an OK button, and then the sheet is hidden through the controller.
 * rememberTortanixPickerState and rememberPickerSheetState build the state, pairing a saveable
 * PageListState with a sheet state that starts hidden. The same PickerSheetState instance feeds
 * the list rows and the sheet's visibility.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.RowScope
import ui.components.material.modalBottomSheet

/**
 * Bottom sheet listing the picker items. [onSelect] gets the selected index on item click,
 * or, when [showConfirmButton] is set, only when the confirm button is pressed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TortanixPickerSheet(
    onSelect: (Int) -> Unit = { },
    state: PickerSheetState = rememberPickerSheetState(),
    title: (@Composable RowScope.() -> Unit)? = null,
    containerColor: Color = Color.White,
    showConfirmButton: Boolean = false,
    content: @Composable ColumnScope.() -> Unit
) {
    // The sheet-body lambda receives the controller used to hide the sheet after a choice. The
    // caller's content is wrapped in a Column so its ColumnScope receiver has a scope.
    modalBottomSheet(
        { controller ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                LazyColumn(
                    state = rememberLazyListState(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A row is marked selected when its index equals page. If items is empty, no
                    // rows render, yet the OK button can still report the initial page, which
                    // defaults to 0.
                    itemsIndexed(state.pickerState.items) { index, item ->
                        PickerLine(
                            item,
                            state.pickerState.page == index,
                            onSelected = {
                                state.pickerState.page = index
                                if (!showConfirmButton) {
                                    // The page is read back after it is assigned, so onSelect
                                    // receives the tapped index. For example, tapping the third
                                    // row reports 2.
                                    onSelect(state.pickerState.page)
                                    controller.hide()
                                }
                            }
                        )
                    }
                }
                // In confirm mode a tap only moves the highlight. OK reports the last tapped
                // index, or the initial page if nothing was tapped.
                if (showConfirmButton) {
                    Button(
                        onClick = {
                            onSelect(state.pickerState.page)
                            controller.hide()
                        },
                        modifier = Modifier
                            .padding(8.dp)
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .height(IntrinsicSize.Max),
                        shape = RoundedCornerShape(50)
                    ) {
                        Text(text = "OK")
                    }
                }
            }
        },
        sheetState = state.sheetState,
        header = title,
        containerColor = containerColor,
        content = { Column(content = content) }
    )
}

/**
 * The state is keyed on items and page, so passing a different list or starting page discards the
 * saved state and creates a fresh PageListState. A tapped page survives recreation only while
 * these arguments stay the same.
 */
@Composable
fun rememberTortanixPickerState(
    items: List<String> = emptyList(),
    page: Int = 0
): PageListState =
    rememberSaveable(items, page, saver = PageListState.Saver) { PageListState(items, page) }

/**
 * A new PickerSheetState is created only when either state object changes. The default sheet
 * starts Hidden and still allows the half-expanded position.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberPickerSheetState(
    pickerState: PageListState = rememberTortanixPickerState(),
    sheetState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = false
    )
): PickerSheetState = remember(pickerState, sheetState) { PickerSheetState(pickerState, sheetState) }
