/*
 * Renders the colour picker body: a translated title, a lazy grid of circular swatches built from
 * the colour strings, and a cancel button and a confirm button. The selection lives only in the
 * shared selectedIndex state. ColorSwatchItem reads it to draw its check mark, ColorToggleAction
 * writes it on each tap, and the confirm button reads it to decide whether it is enabled.
 * Confirming copies the chosen string and its converted colour into the view model and then
 * dismisses, while cancelling dismisses without touching either.
 */
package com.tortanix.android.ui.settings.editsuffix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.settings.editsuffix.model.toComposeColor
import app.settings.editsuffix.EditSuffixComposables
import theme.AppTheme

/** Grid-based color picker dialog content. */
class ColorPickerContent(
    private val colors: List<String>,
    private val selectedIndex: MutableState<Int?>,
    private val fragment: EditSuffixFragment,
) {
    @Composable
    fun drawColorPicker() {
        // The 24 spacing frames the dialog: the title's start and top, the grid's sides and
        // bottom, and the button row's end and bottom. The 8 spacing separates the swatches and
        // the two buttons.
        val largeSpacing = 24.dp
        val smallSpacing = 8.dp
        // Column holding the title, the swatch grid and the buttons.
        Column(horizontalAlignment = Alignment.Start) {
            // The title is inset 24 from the start and top, with 16 below it before the grid.
            Text(
                translate("mobile.settings.edit-suffix.color-picker.title"),
                modifier = Modifier.padding(start = largeSpacing, top = largeSpacing, bottom = 16.dp),
                fontSize = 24.sp,
                fontWeight = FontWeight.Normal,
                style = AppTheme.title,
            )
            // Swatches use 48 as the cell size, with 8 between rows and columns.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(48.dp),
                modifier = Modifier.padding(bottom = largeSpacing),
                state = rememberLazyGridState(),
                contentPadding = PaddingValues(horizontal = largeSpacing),
                verticalArrangement = Arrangement.spacedBy(smallSpacing),
                horizontalArrangement = Arrangement.spacedBy(smallSpacing),
            ) {
                // this is the grid's LazyGridScope, passed on so that buildColorGrid can add the
                // items to it.
                buildColorGrid(colors, selectedIndex, this)
            }
            // Row holding the dismiss and confirm buttons.
            Row(
                modifier = Modifier.fillMaxWidth().padding(end = largeSpacing, bottom = largeSpacing),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Cancel only closes the picker and leaves selectedIndex and the view model's
                // colours unchanged.
                TextButton(
                    onClick = { dismissColorPicker(fragment) },
                    modifier = Modifier.width(IntrinsicSize.Max).height(IntrinsicSize.Max),
                    content = EditSuffixComposables.cancelButton,
                )
                Spacer(Modifier.width(smallSpacing))
                // Confirm is enabled only while an index is selected, but confirmColorSelection
                // still checks for null before indexing.
                TextButton(
                    onClick = { confirmColorSelection(colors, fragment, selectedIndex) },
                    modifier = Modifier.width(IntrinsicSize.Max).height(IntrinsicSize.Max),
                    enabled = EditSuffixFragment.readIntStateValue(selectedIndex) != null,
                    content = EditSuffixComposables.confirmButton,
                )
            }
        }
    }

    fun dismissColorPicker(fragment: EditSuffixFragment) {
        EditSuffixFragment.requireViewModel(fragment).dismissColorPicker()
    }

    /**
     * A non-null index must lie in 0 until list.size, or list[index] throws. For example, with
     * three colours and index 2, the third string becomes selectedColor and its converted form
     * becomes headerColor.
     */
    fun confirmColorSelection(
        list: List<String>,
        fragment: EditSuffixFragment,
        selectedIndex: MutableState<Int?>,
    ) {
        // The state is read once, so the string and the header colour both come from the same
        // index.
        val index = EditSuffixFragment.readIntStateValue(selectedIndex)
        if (index != null) {
            val selectedColor = list[index]
            EditSuffixFragment.requireViewModel(fragment).selectedColor = selectedColor
            EditSuffixFragment.requireViewModel(fragment).headerColor = selectedColor.toComposeColor()
        }
        // This runs whether or not an index was set, so a null selection simply closes the picker.
        EditSuffixFragment.requireViewModel(fragment).dismissColorPicker()
    }

    /** Adds one swatch item per color to the grid. */
    fun buildColorGrid(list: List<String>, selectedIndex: MutableState<Int?>, gridScope: LazyGridScope) {
        // The lambda ignores the index and returns the item, so the key for index i is list[i].
        val itemMapper = IndexedItemMapper({ _, item -> item }, list)
        // Every item gets a null content type, so all the swatches share one type.
        val keys = NullItemKey(list)
        // One renderer serves every item and looks up each colour by the index that the grid
        // passes in.
        val itemContent = ColorSwatchItem(list, selectedIndex)
        // Each colour string is its item key, so the colours must be unique. An empty list yields
        // a grid with no items.
        gridScope.items(list.size, key = itemMapper, contentType = keys) { index ->
            itemContent.drawColorItem(index)
        }
    }
}
