package com.tortanix.android.networking.stores.regE.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * A Regulation E opt-in/opt-out item from the Regulation E response.
 *
 * The color and opt-in state are UI state and are not serialized.
 */
data class DorriLorSuffix(
    val suffix: String,
    val description: String
) {
    /**
     * Both the delegate field and the getter are ignored, so only suffix and description reach
     * JSON.
     */
    @delegate:JsonIgnore
    @get:JsonIgnore
    var color: Color by mutableStateOf(Color.Blue)

    /**
     * Every suffix starts opted in. Body properties are left out of equals and hashCode.
     */
    @delegate:JsonIgnore
    @get:JsonIgnore
    var optedIn: Boolean by mutableStateOf(true)
}
