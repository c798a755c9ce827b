/*
 * Edits per-sub-account customisations in a ComposeView. onCreateView shows an error overlay with
 * retry, a loading overlay while showPlaceholder is set, or the screen, and onViewCreated triggers
 * refreshData. The screen is a modal bottom sheet whose body is the suffix list and whose sheet is
 * the edit form; both read and write description, colour and favourite flag on the view model.
 * Saving goes through saveCustomizations and hides the sheet on success. The companion helpers
 * give other code access to the view model and to an Int? selection state.
 */
package com.tortanix.android.ui.settings.editsuffix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.fragment.app.Fragment
import app.helpers.showToast
import app.settings.editsuffix.EditSuffixComposables
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.settings.editsuffix.model.EditSuffixViewModel
import theme.setTortanixContent
import ui.components.TortanixOverlay
import ui.components.material.ModalBottomSheet
import ui.components.material.SheetController

/**
 * Destination edit_suffix: lists the sub-accounts; tapping one opens a sheet to edit its
 * description, colour and favourite flag.
 */
class EditSuffixFragment : Fragment() {

    /** Resolved through Koin on first access, with this fragment as the view model store owner. */
    val viewModel: EditSuffixViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyInit(this, null, FragmentProvider(this), null, null)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setTortanixContent {
            // Read once into a local so the null check smart-casts it for TortanixOverlay.
            val error = viewModel.error
            when {
                error != null -> TortanixOverlay(error) { viewModel.invalidateData() }
                viewModel.showPlaceholder -> TortanixOverlay(isLoading = true)
                else -> EditSuffixScreen()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts a data load each time the view is created, such as on return from the back stack.
        viewModel.refreshData()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun EditSuffixScreen() {
        // Starts Hidden, so the list shows first. With skipHalfExpanded the sheet goes straight
        // between hidden and fully expanded.
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        val focusManager = LocalFocusManager.current
        ModalBottomSheet(
            sheetContent = { EditSuffixSheet(this) },
            sheetState = sheetState,
            header = {
                Box(Modifier.size(12.dp).background(viewModel.headerColor, CircleShape))
                Spacer(Modifier.width(8.dp))
                Text(viewModel.headerTitle)
            }
        ) {
            // Built anew on each recomposition with the current suffixes and customizations, and
            // handed the same sheetState that drives this ModalBottomSheet.
            EditSuffixListContent(
                sheetState,
                focusManager,
                this@EditSuffixFragment,
                viewModel.suffixes,
                viewModel.customizations
            ).EditSuffixList(this)
        }
    }

    /** Description, favourite flag and colour of the selected sub-account, with reset and save. */
    @Composable
    private fun EditSuffixSheet(sheet: SheetController) {
        val focusManager = LocalFocusManager.current
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            OutlinedTextField(
                value = viewModel.description,
                onValueChange = { viewModel.description = it },
                modifier = Modifier.fillMaxWidth(),
                label = EditSuffixComposables.descriptionLabel,
                singleLine = true
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = viewModel.isFavorite, onCheckedChange = { viewModel.isFavorite = it })
                Text(translate("mobile.settings.edit-suffix.favorite"))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The swatch and the icon button both call openColorPicker. The swatch shows
                // suffixColor, while save sends selectedColor.
                Box(
                    Modifier.size(32.dp)
                        .background(viewModel.suffixColor, CircleShape)
                        .clickable { viewModel.openColorPicker() }
                )
                IconButton(onClick = { viewModel.openColorPicker() }, content = EditSuffixComposables.iconContent)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResetDialogContent(focusManager, this@EditSuffixFragment).drawContent()
                // Focus is cleared first so the description field is no longer focused when
                // saving. The sheet is hidden only through onSuccess, so on failure it stays open
                // and a toast of the error's toString is shown.
                Button(
                    onClick = {
                        focusManager.clearFocus()
                        viewModel.saveCustomizations(
                            viewModel.selectedSuffix,
                            viewModel.description,
                            viewModel.selectedColor,
                            viewModel.isFavorite,
                            onSuccess = { sheet.hide() },
                            onError = { showToast(it.toString()) }
                        )
                    },
                    enabled = viewModel.saveButtonEnabled,
                    content = EditSuffixComposables.saveButton
                )
            }
        }
    }

    /** Colour picker dialog; the swatch of the current colour starts selected. */
    @Composable
    fun ColorPickerDialog(colors: List<String>) {
        // Keyed on colors only. indexOf gives -1 when selectedColor is not in the list, and takeIf
        // turns that into null, so no swatch starts selected. For colors [a, b, c] and
        // selectedColor b the index is 1.
        val selectedIndex = remember(colors) {
            mutableStateOf(colors.indexOf(viewModel.selectedColor).takeIf { it >= 0 })
        }
        // A back press or a tap outside the dialog calls dismissColorPicker.
        Dialog(onDismissRequest = { viewModel.dismissColorPicker() }) {
            // The selection is passed as a MutableState so the dialog content can change it; the
            // companion helpers read and write such a state.
            ColorPickerDialogContent(colors, selectedIndex, this@EditSuffixFragment).drawDialogContent()
        }
    }

    companion object {
        /**
         * Returns the fragment's view model, resolving it on first access like any other read of
         * viewModel.
         */
        fun requireViewModel(fragment: EditSuffixFragment): EditSuffixViewModel = fragment.viewModel

        fun readIntStateValue(state: MutableState<Int?>): Int? = state.value

        /**
         * Writing value notifies Compose, so composables that read this state recompose.
         */
        fun writeIntStateValue(state: MutableState<Int?>, value: Int?) {
            state.value = value
        }
    }
}
