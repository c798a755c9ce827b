/*
 * Immutable value bundling a description, a color string and a favorite flag, compared by content.
 */
package com.tortanix.android.ui.settings.editsuffix.model

data class SuffixState(
    val description: String,
    val color: String,
    val favorite: Boolean,
)
