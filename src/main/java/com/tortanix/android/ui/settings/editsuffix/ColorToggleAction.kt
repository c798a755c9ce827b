package com.tortanix.android.ui.settings.editsuffix

import androidx.compose.runtime.MutableState

/** Selects the swatch at [colorIndex], or clears the selection when it is already selected. */
class ColorToggleAction(
    private val colorIndex: Int,
    private val selectedIndex: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        val current = EditSuffixFragment.readIntStateValue(selectedIndex)
        // Writing null when the tapped swatch already holds the selection lets a second tap clear
        // it. With nothing selected, the picker's confirm button is disabled.
        EditSuffixFragment.writeIntStateValue(selectedIndex, if (current == colorIndex) null else colorIndex)
    }
}
