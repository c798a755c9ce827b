/*
 * Groups a list of picker items under an optional title and writes them to a Parcel as a nullable
 * string followed by a string list.
 */
package com.tortanix.android.ui.generic.model

import android.os.Parcel
import android.os.Parcelable

data class MRPickerSection(
    val title: String?,
    val items: List<String>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(items)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MRPickerSection> {
            // The title may come back null, but !! throws if the item list reads as null.
            override fun createFromParcel(parcel: Parcel) = MRPickerSection(
                parcel.readString(),
                parcel.createStringArrayList()!!
            )

            override fun newArray(size: Int): Array<MRPickerSection?> {
                return arrayOfNulls(size)
            }
        }

    }
}
