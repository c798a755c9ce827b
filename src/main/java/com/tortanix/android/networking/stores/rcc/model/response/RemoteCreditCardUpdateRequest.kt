/*
 * Holds a card number and status flag, made Parcelable through Parcelize.
 */
package com.tortanix.android.networking.stores.rcc.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemoteCreditCardUpdateRequest(
    val number: String,
    val statusFlag: String,
) : Parcelable
