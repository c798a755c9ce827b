/*
 * A message in a secure thread, with three Compose state flags for the message's sending, failure
 * and timestamp display in the UI; Jackson ignores these flags when reading or writing JSON.
 */
package com.tortanix.android.networking.stores.landetor.model.response

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.fasterxml.jackson.annotation.JsonIgnore
import java.time.LocalDateTime

data class SecureMessage(
    val id: String,
    val isUnread: Boolean = false,
    val isUrgent: Boolean = false,
    val message: String,
    val from: String,
    val subject: String? = null,
    val date: LocalDateTime,
    val toYou: Boolean = false
) {
    /**
     * Properties declared in the class body are outside equals, hashCode, toString and copy, so a
     * copied message starts with all three flags false.
     */
    @delegate:JsonIgnore
    @get:JsonIgnore
    var isSending: Boolean by mutableStateOf(false)  // boolean

    @delegate:JsonIgnore
    @get:JsonIgnore
    var failedToSend: Boolean by mutableStateOf(false)  // boolean

    @delegate:JsonIgnore
    @get:JsonIgnore
    var showTimestamp: Boolean by mutableStateOf(false)  // boolean
}
