/*
 * Summary of one thread with its id, date, subject, unread flag and message count; @Parcelize
 * makes it Parcelable for passing in a Bundle.
 */
package com.tortanix.android.networking.stores.landetor.model.response

import android.os.Parcelable
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

@Parcelize
data class SecureThread(
    val id: String,
    val threadDate: LocalDate,
    val isUnread: Boolean = false,
    val subject: String,
    val messageCount: Int,
) : Parcelable
