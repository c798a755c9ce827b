/*
 * Immutable contact record, where @Parcelize generates the Parcelable code so instances can be
 * placed in Bundles.
 */
package com.tortanix.android.networking.stores.forgotpassword.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SecureContact(
    val id: String,
    val label: String,
    val address: String
) : Parcelable
