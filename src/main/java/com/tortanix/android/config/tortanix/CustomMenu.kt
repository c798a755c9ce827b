/*
 * Maps JSON links to items and categories to customCategories, both defaulting empty.
 */
package com.tortanix.android.config.tortanix

import com.fasterxml.jackson.annotation.JsonProperty

data class CustomMenu(
    @JsonProperty("links") val items: List<CustomMenuItem> = emptyList(),
    @JsonProperty("categories") val customCategories: Map<String, CustomCategory> = emptyMap(),
)
