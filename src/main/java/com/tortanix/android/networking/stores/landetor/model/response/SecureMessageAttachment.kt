/*
 * Attachment metadata with an id, filename and timestamp; @Parcelize generates the Parcelable code
 * so it can travel in a Bundle.
 */
package com.tortanix.android.networking.stores.landetor.model.response

import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize

@Parcelize
data class SecureMessageAttachment(
    val id: String,
    val filename: String,
    val timestamp: LocalDateTime
) : Parcelable
