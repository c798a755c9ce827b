/*
 * Records which picker item is chosen as a section number and an index inside that section; the
 * defaults, section 0 and index -1, match no item, so flattenedSelection returns null for them.
 */
package com.tortanix.android.ui.generic.model

import android.os.Parcel
import android.os.Parcelable

data class MRPickerSelection(val section: Int = 0, val index: Int = -1) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(section)
        dest.writeInt(index)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MRPickerSelection> {
            // Reads the section before the index, matching writeToParcel.
            override fun createFromParcel(parcel: Parcel) = MRPickerSelection(
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<MRPickerSelection?> {
                return arrayOfNulls(size)
            }
        }

    }
}
