/*
 * Parcelable pair of a card status and whether cards in that status are usable, written and read
 * field by field in the same order.
 */
package com.tortanix.android.networking.stores.rcc.model.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Tells whether cards with the given status are usable by the user
 */
data class RemoteControlCardStatusFlag(val status: String, val isUserUsable: Boolean) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        // The boolean travels as an int, 1 for true and 0 for false, and reading treats any
        // nonzero value as true.
        dest.writeInt(if (isUserUsable) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<RemoteControlCardStatusFlag> {
            override fun createFromParcel(parcel: Parcel) =
                RemoteControlCardStatusFlag(parcel.readString()!!, parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<RemoteControlCardStatusFlag>(size)
        }
    }
}
