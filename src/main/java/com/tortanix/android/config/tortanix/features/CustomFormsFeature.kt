/*
 * Custom forms config; the JSON key enabledForms fills forms, which defaults to empty.
 */
package com.tortanix.android.config.tortanix.features

import com.fasterxml.jackson.annotation.JsonProperty

data class CustomFormsFeature(
    @JsonProperty("enabledForms")
    val forms: List<CustomFormInfo> = emptyList()
) : TortanixFeature()
