/*
 * Parcelable card record with a number, a changeable status and optional holder and type text,
 * plus a check on whether the status allows user edits.
 */
package com.tortanix.android.networking.stores.rcc.model.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Remote credit card item
 */
data class RemoteCreditCard(
    val number: String,
    var status: String,

    val cardHolder: String?,
    val cardTypeDescription: String?
) : Parcelable {

    /**
     * @return true if the card status is "active" or "disabled"
     */
    fun isUserEditable(): Boolean {
        // The comparison ignores case, so "ACTIVE" or "Disabled" count as editable, while any
        // other status such as "blocked" does not.
        val s = status.lowercase()
        return s == "active" || s == "disabled"
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(status)
        dest.writeString(cardHolder)
        dest.writeString(cardTypeDescription)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<RemoteCreditCard> {
            override fun createFromParcel(parcel: Parcel): RemoteCreditCard {
                // Fields are read in write order; number and status must be present because !!
                // throws on a null string, while holder and description may be null.
                return RemoteCreditCard(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RemoteCreditCard?>
                = arrayOfNulls(size)
        }
    }
}
