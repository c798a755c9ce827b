/*
 * Holds one description and value pair of text and writes it to a Parcel and reads it back, so it
 * can be passed where a Parcelable is needed.
 */
package com.tortanix.android.ui.generic.model

import android.os.Parcel
import android.os.Parcelable

data class DetailRowInfo(
    val description: String,
    val value: String,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DetailRowInfo> {
            // Reads the two strings in the order writeToParcel wrote them; the !! throws if either
            // one comes back null.
            override fun createFromParcel(parcel: Parcel) = DetailRowInfo(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<DetailRowInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
