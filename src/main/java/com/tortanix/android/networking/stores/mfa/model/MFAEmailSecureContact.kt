/*
 * Parcelable email contact; every field defaults to an empty string when not supplied.
 */
package com.tortanix.android.networking.stores.mfa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MFAEmailSecureContact(
    val description: String = "",
    val id: String = "",
    val address: String = ""
) : Parcelable
