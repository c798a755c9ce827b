/*
 * Wraps the colour picker body in a Surface filled with the theme's surface colour. It forwards
 * the same colours, selection state and fragment, and builds a new ColorPickerContent on each
 * composition.
 */
package com.tortanix.android.ui.settings.editsuffix

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ColorPickerDialogContent(
    private val colors: List<String>,
    private val selectedIndex: MutableState<Int?>,
    private val fragment: EditSuffixFragment,
) {
    @Composable
    fun drawDialogContent() {
        // The picker body is drawn on a surface-coloured Surface.
        Surface(color = MaterialTheme.colors.surface) {
            ColorPickerContent(colors, selectedIndex, fragment).drawColorPicker()
        }
    }
}
