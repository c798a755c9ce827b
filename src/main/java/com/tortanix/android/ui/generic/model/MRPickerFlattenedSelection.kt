/*
 * Carries a picked item's text and its position counted across all picker sections, as built by
 * MRPickerData.flattenedSelection, and packs both into a Parcel.
 */
package com.tortanix.android.ui.generic.model

import android.os.Parcel
import android.os.Parcelable

data class MRPickerFlattenedSelection(
    val title: String,
    val index: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(index)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MRPickerFlattenedSelection> {
            // Reads the string and then the int, matching writeToParcel; a null string makes !!
            // throw.
            override fun createFromParcel(parcel: Parcel) = MRPickerFlattenedSelection(
                parcel.readString()!!,
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<MRPickerFlattenedSelection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
