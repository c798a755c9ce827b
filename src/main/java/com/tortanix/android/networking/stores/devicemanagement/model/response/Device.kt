/*
 * Holds one device's id, name and creation date, with both flags defaulting to false; @Parcelize
 * generates the Parcelable implementation so instances can pass through Bundles.
 */
package com.tortanix.android.networking.stores.devicemanagement.model.response

import android.os.Parcelable
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

@Parcelize
data class Device(
    val id: String,
    val deviceName: String,
    val creationDate: LocalDate,
    val isActivated: Boolean = false,
    val isMobile: Boolean = false
) : Parcelable
