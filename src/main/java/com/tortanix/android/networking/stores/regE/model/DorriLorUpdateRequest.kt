package com.tortanix.android.networking.stores.regE.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * optInAll is sent as "dorriLorEnabled". The defaults send opted out with empty lists.
 */
data class DorriLorUpdateRequest(
    @JsonProperty("dorriLorEnabled")
    val optInAll: Boolean = false,
    val enabledSuffixes: List<DorriLorUpdateSuffix> = emptyList(),
    val disabledSuffixes: List<DorriLorUpdateSuffix> = emptyList(),
)
