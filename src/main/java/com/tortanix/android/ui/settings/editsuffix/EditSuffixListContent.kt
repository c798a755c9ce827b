/*
 * Renders the edit-suffix screen as a pull-to-refresh list of suffixes grouped by type, each group
 * under a header, and opens a bottom sheet when an item is tapped. The fragment's view model holds
 * the shared state: refresh flag, color picker flag, alert dialog state and the fields of the
 * selected suffix. Tapping an item fills those fields first and only then calls sheet.show(), so
 * the sheet opens on the tapped suffix.
 */
package com.tortanix.android.ui.settings.editsuffix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.tortanix.android.networking.stores.settings.model.response.SuffixCustomization
import com.tortanix.android.networking.stores.summary.model.SummaryData
import ui.components.material.TortanixAlertDialog
import ui.components.material.SheetController
import ui.effects.AppPullRefreshIndicator
import com.tortanix.android.ui.settings.editsuffix.model.SuffixState
import com.tortanix.android.ui.settings.editsuffix.model.toComposeColor
import ui.summary.components.NeoSuffixComponent

/**
 * Both lists are taken once at construction; an item's color comes from the matching customization
 * when there is one, otherwise from the suffix data.
 */
@OptIn(ExperimentalMaterialApi::class)
class EditSuffixListContent(
    private val sheetState: ModalBottomSheetState,
    private val scope: FocusManager,
    private val fragment: EditSuffixFragment,
    private val suffixes: List<SummaryData>,
    private val customizations: List<SuffixCustomization>
) {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun EditSuffixList(sheet: SheetController) {
        // Reading currentValue here keys the effect below, so Compose cancels and restarts
        // SheetHiddenEffect each time the sheet changes state.
        val currentValue = sheetState.currentValue
        LaunchedEffect(
            key1 = currentValue,
            block = SheetHiddenEffect(
                sheetState = sheetState,
                scope = scope
            ))


        val viewModel = fragment.viewModel
        val isRefreshing = viewModel.isRefreshing
        // The refresh callback sets isRefreshing before calling invalidateData, so the indicator
        // shows at once.
        val state = rememberPullRefreshState(isRefreshing, {
            viewModel.isRefreshing = true
            viewModel.invalidateData()
        })

        val modifier = Modifier.pullRefresh(state)
        val listState = rememberLazyListState()
        Box(Modifier.then(modifier)) {
            // groupBy keeps types in order of first appearance, so suffix types A, B, A give
            // headers A then B, with both A items under A. Each suffix string is used as an item
            // key, and keys must be unique across the whole list.
            LazyColumn(
                state = listState,
                content = {
                    val groupedSuffixes = suffixes.groupBy { it.suffixType }
                    groupedSuffixes.forEach { (suffixType, suffixList) ->
                        // Header
                        item {
                            SuffixTypeHeader(suffixType).drawHeader()
                        }
                        // List
                        items(count = suffixList.size,
                            key = { index -> suffixList[index].suffix }) { index ->
                            val suffix = suffixList[index]
                            // Takes the first customization with the same suffix, or null, in
                            // which case the suffix's own color is used.
                            val customization =
                                customizations.find { it.suffix == suffix.suffix }
                            // The click handler copies the tapped suffix into the view model and
                            // saves preEditSuffixState with the description, color and favorite as
                            // they stood before editing; favorite is false when no customization
                            // exists.
                            NeoSuffixComponent(
                                color = customization?.color?.toComposeColor()
                                    ?: suffix.suffixColor.toComposeColor(),
                                description = suffix.description,
                                suffix = suffix.suffix, onClick = {
                                    val vm = fragment.viewModel
                                    vm.selectedSuffix = suffix.suffix
                                    vm.selectedCustomization = customizations.find { it.suffix == suffix.suffix }
                                    vm.headerTitle = suffix.description + " - " + suffix.suffix
                                    vm.headerColor =
                                        customization?.color?.toComposeColor() ?: suffix.suffixColor.toComposeColor()
                                    vm.description = suffix.description
                                    vm.isFavorite = vm.selectedCustomization?.favorite ?: false
                                    vm.selectedColor = customization?.color ?: suffix.suffixColor
                                    vm.preEditSuffixState = SuffixState(
                                        description = vm.description,
                                        color = customization?.color ?: suffix.suffixColor,
                                        favorite = vm.isFavorite
                                    )
                                    sheet.show() // Show the bottom sheet for the clicked suffix
                                })
                        }

                    }
                }
            )
            // Placed after the list inside the Box, so the indicator draws over it at the top
            // center.
            AppPullRefreshIndicator(isRefreshing, state, Modifier.align(Alignment.TopCenter))
            // The color picker dialog is composed only while isColorPickerOpen is true.
            if (viewModel.isColorPickerOpen) {
                fragment.ColorPickerDialog(viewModel.suffixColors)
            }
            TortanixAlertDialog(state = viewModel.alertDialogState)
        }
    }

}
