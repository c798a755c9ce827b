/*
 * Holds a named, prioritised section of AboutItems. A section is built from a map, filled with
 * addAboutItem and ordered with sort. It crosses Parcels by writing its fields in a fixed order
 * that CREATOR reads back in the same order.
 */
package com.tortanix.android.model.about

import android.os.Parcel
import android.os.Parcelable
import formatting.CurrencyFormatter

/**
 * An [AboutSection] may contain many [AboutItem]s.
 */
data class AboutSection(
    var name: String? = null,
    var items: MutableList<AboutItem> = mutableListOf(),
    var priority: Int = 0,
    var sectionID: String? = null,
    var itemID: String? = null
) : Parcelable {

    fun addAboutItem(item: AboutItem) {
        items.add(item)
    }

    /** Sort the [AboutItem]s contained in this about object [items] property. */
    fun sort() {
        // Sorts by priority, highest first: priorities 1, 5, 3 become 5, 3, 1. Each item then
        // sorts its own contents.
        items.sortWith { lhs, rhs -> rhs.priority - lhs.priority }
        for (item in items) {
            item.sort()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes must match the reads in createFromParcel exactly, or later fields
     * are read from the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // The item count goes before the items so that the reader knows how many AboutItem records
        // to consume.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(priority)
        dest.writeString(sectionID)
        dest.writeString(itemID)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AboutSection> = object : Parcelable.Creator<AboutSection> {

            override fun createFromParcel(parcel: Parcel): AboutSection {
                val name = parcel.readString()

                val items = mutableListOf<AboutItem>()
                val count: Int = parcel.readInt()
                repeat(count) {
                    // Each item is read in place from the same Parcel, so AboutItem's
                    // writeToParcel and CREATOR must stay symmetric as well.
                    val item = AboutItem.CREATOR.createFromParcel(parcel)
                    items.add(item)
                }

                val priority = parcel.readInt()
                val sectionID = parcel.readString()
                val itemID = parcel.readString()

                return AboutSection(name, items, priority, sectionID, itemID)
            }

            override fun newArray(size: Int): Array<AboutSection?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a section with an empty items list, which callers fill with addAboutItem. A
         * non-String value under name, sectionID or itemID throws ClassCastException.
         */
        fun initFromMap(map: Map<String, Any>): AboutSection {
            val name: String? = map["name"] as String?
            val priority: Int = CurrencyFormatter.getInt(map, "priority", -1)
            val sectionID: String? = map["sectionID"] as String?
            val itemID: String? = map["itemID"] as String?

            return AboutSection(name = name, priority = priority, sectionID = sectionID, itemID = itemID)
        }
    }
}
