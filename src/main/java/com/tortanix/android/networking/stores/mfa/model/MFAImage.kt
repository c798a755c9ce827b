/*
 * Parcelable pair of an image id and its content string.
 */
package com.tortanix.android.networking.stores.mfa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MFAImage(
    val id: String,
    val content: String
) : Parcelable
