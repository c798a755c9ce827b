package com.tortanix.android.ui.settings.editsuffix.model

import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Expects hex digits without '#', such as "FF0000"; parseColor throws IllegalArgumentException on
 * malformed input.
 */
fun String.toComposeColor(): ComposeColor {
    return ComposeColor(Color.parseColor("#$this"))
}
