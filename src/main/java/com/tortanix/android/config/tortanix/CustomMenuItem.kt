/*
 * Describes one menu entry read through Jackson, with the JSON fields href, appMenuEnabled and
 * appLoginMenuEnabled renamed; items sort by priority alone.
 */
package com.tortanix.android.config.tortanix

import com.fasterxml.jackson.annotation.JsonProperty

data class CustomMenuItem(
    val id: String,
    @JsonProperty("href") val url: String = "",
    val category: String = "",
    val label: String = "",
    val priority: Int = 500,
    val external: Boolean = false,
    val warnThirdParty: Boolean = false,
    val webDisabled: Boolean = false,
    @JsonProperty("appMenuEnabled") val includeInMainMenu: Boolean = false,
    @JsonProperty("appLoginMenuEnabled") val includeInLoginMenu: Boolean = false,
    val isLoanappLink: Boolean = false,
    val icon: String = "",
) : Comparable<CustomMenuItem> {
    /**
     * Lower priority sorts first; equal priorities compare as 0 even when other fields differ.
     */
    override fun compareTo(other: CustomMenuItem): Int = priority.compareTo(other.priority)
}
