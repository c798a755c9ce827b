/*
 * Models a titled picker whose items are grouped into sections, with the chosen item stored as a
 * section number plus an index inside that section. addItems appends a section and setItems
 * replaces all sections. flattenedSelection turns the section-relative choice into a position
 * counted across every item. The Parcel code writes the title, the section count, each section and
 * then the selection, and reads them back in that same order.
 */
package com.tortanix.android.ui.generic.model

import android.os.Parcel
import android.os.Parcelable

data class MRPickerData(
    val title: String,
    var sections: MutableList<MRPickerSection> = mutableListOf(),
    var selection: MRPickerSelection = MRPickerSelection()
) : Parcelable {


    fun addItems(title: String? = null, items: List<String>) {
        sections.add(MRPickerSection(title, items))
    }

    // Maps the (section, index) selection to the selected item and its position across all sections.
    fun flattenedSelection(): MRPickerFlattenedSelection? {
        // Counts every item before the match, so with sections of 2 and 3 items and selection (1,
        // 1) the result is the second item of section 1 at flat index 3.
        var flatIndex = 0

        for ((sindex, section) in sections.withIndex()) {
            for ((index, item) in section.items.withIndex()) {
                val added = flatIndex

                if (sindex == selection.section && index == selection.index) {
                    return MRPickerFlattenedSelection(item, added)
                }
                flatIndex += 1
            }
        }

        // Reached when no item matches, as with the default index of -1 or a section past the end.
        return null
    }

    fun setItems(items: List<String>) {
        // Drops every existing section, titled ones included, but leaves the selection as it was.
        this.sections = mutableListOf(MRPickerSection(null, items))
    }


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(sections.size)
        sections.forEach { it.writeToParcel(dest, flags) }
        selection.writeToParcel(dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<MRPickerData> {
            override fun createFromParcel(parcel: Parcel): MRPickerData {
                val title = parcel.readString()!!
                // The count written before the sections tells how many section records to read
                // before the selection record.
                val count = parcel.readInt()
                val sections = ArrayList<MRPickerSection>(count)
                for (i in 0 until count) {
                    sections.add(MRPickerSection.CREATOR.createFromParcel(parcel))
                }
                return MRPickerData(
                    title,
                    sections,
                    MRPickerSelection.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MRPickerData?> {
                return arrayOfNulls(size)
            }
        }

    }

}
