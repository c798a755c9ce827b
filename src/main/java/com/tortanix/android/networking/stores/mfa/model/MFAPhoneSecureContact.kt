/*
 * Holds a phone secure contact, known only by its last four digits and an id, and lets Android
 * pass it between components through a Parcel.
 */
package com.tortanix.android.networking.stores.mfa.model

import android.os.Parcel
import android.os.Parcelable

data class MFAPhoneSecureContact(
    val last4PhoneNumber: String,
    val id: String,
): Parcelable
{
    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR = object : Parcelable.Creator<MFAPhoneSecureContact> {
            override fun createFromParcel(parcel: Parcel): MFAPhoneSecureContact {
                return MFAPhoneSecureContact(parcel)
            }

            override fun newArray(size: Int): Array<MFAPhoneSecureContact?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Reads the two strings in the same order writeToParcel writes them; a null in either throws,
    // so both must be non-null.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(last4PhoneNumber)
        parcel.writeString(id)
    }
}
