/*
 * Holds the fetched Regulation E settings, keeping the suffixes in a Compose snapshot list so that
 * changes to them are observable.
 */
package com.tortanix.android.networking.stores.regE.model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.fasterxml.jackson.annotation.JsonProperty

data class DorriLorResponse(

    @JsonProperty("dorriLorPromptAll")
    val shouldPromptForAll: Boolean = false,

    @JsonProperty("dorriLorSuffixes")
    val suffixes: SnapshotStateList<DorriLorSuffix> = mutableStateListOf(),
)
