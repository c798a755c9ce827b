package com.tortanix.android.config.menu

/**
 * The priority default of 500 matches the TortanixMenuItem default.
 */
data class TortanixMenuCategory(
    val id: String,
    val label: String,
    val priority: Int = 500
)
