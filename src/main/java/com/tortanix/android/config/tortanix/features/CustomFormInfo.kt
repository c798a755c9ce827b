/*
 * One custom form entry; label and formID are required, and the other fields have defaults.
 */
package com.tortanix.android.config.tortanix.features

data class CustomFormInfo (
    val label: String,
    val formID: String,
    val category: String = "services",
    val priority: Int = 500,
    val featured: Boolean = false,
    val icon: String = ""
)
