/*
 * Describes a menu category; priority defaults to 500, label to empty.
 */
package com.tortanix.android.config.tortanix

data class CustomCategory(
    val id: String,
    val priority: Int = 500,
    val label: String = "",
)
