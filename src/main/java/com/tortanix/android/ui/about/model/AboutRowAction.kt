/*
 * Defines what tapping an about row does: open a nested list of rows, send an email, follow a
 * link, show a location, dial a phone, or nothing. Each subclass writes and reads its own fields
 * in a fixed order, and the two sides must stay in step. initFromMap builds an action from a
 * keyword plus the row's map. For "children" it calls back into AboutRow.initFromMap, so row lists
 * can nest to any depth.
 */
package com.tortanix.android.ui.about.model

import android.os.Parcel
import android.os.Parcelable

sealed class AboutRowAction : Parcelable {
    class Children(
        val title: String,
        val rows: List<AboutRow>
    ): AboutRowAction() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Children> {
                // Reads the title, then a count, then that many rows straight through
                // AboutRow.CREATOR, mirroring writeToParcel.
                override fun createFromParcel(source: Parcel) = Children(
                    source.readString()!!,
                    ArrayList<AboutRow>().apply {
                        repeat(source.readInt()) {
                            add(AboutRow.CREATOR.createFromParcel(source))
                        }
                    }
                )

                override fun newArray(size: Int) = arrayOfNulls<Children>(size)
            }
        }

        /**
         * Rows are written inline without class names, which is why reading uses AboutRow.CREATOR
         * directly rather than readParcelable.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(rows.size)
            rows.forEach { it.writeToParcel(dest, flags) }
        }
    }

    class Email(val address: String): AboutRowAction() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Email> {
                override fun createFromParcel(source: Parcel) = Email(
                    source.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<Email>(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(address)
        }
    }

    class Link(val link: String, val showThirdPartyWarning: Boolean = true): AboutRowAction() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Link> {
                // The warning flag is stored as an int, where 1 means true and any nonzero value
                // reads back as true.
                override fun createFromParcel(source: Parcel) = Link(
                    source.readString()!!,
                    source.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<Link>(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(link)
            dest.writeInt(if (showThirdPartyWarning) 1 else 0)
        }
    }

    class Location(val address: String): AboutRowAction() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Location> {
                override fun createFromParcel(source: Parcel) = Location(
                    source.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<Location>(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(address)
        }
    }

    class Phone(val phoneNumber: String): AboutRowAction() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Phone> {
                override fun createFromParcel(source: Parcel) = Phone(
                    source.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<Phone>(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phoneNumber)
        }
    }

    object Unknown: AboutRowAction() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Unknown> {
            // Consumes the placeholder int written by writeToParcel so that later reads in the
            // same parcel stay aligned, and always returns the single instance.
            override fun createFromParcel(source: Parcel): Unknown {
                source.readInt()
                return Unknown
            }
            override fun newArray(size: Int) = arrayOfNulls<Unknown>(size)
        }

        /**
         * Writes a placeholder so that the read side has a value to consume.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Casts that fail throw here, and AboutRow.initFromMap turns that into an Unknown row.
         * Child rows are sorted by ascending priority with a stable sort, so children that fail to
         * parse (priority 0) come before positive priorities. For example, priorities 5, 2 and an
         * unparsable child give the order unparsable, 2, 5. Links built here always keep the
         * default third-party warning of true.
         */
        fun initFromMap(action: String, map: Map<String, Any>): AboutRowAction = when (action) {
            "link" -> Link(map["link"] as String)
            "email" -> Email(map["address"] as String)
            "phone" -> Phone(map["phone"] as String)
            "location" -> Location(map["address"] as String)
            "children" -> Children(
                map["title"] as String,
                (map["children"] as ArrayList<Map<String, Any>>)
                    .map { AboutRow.initFromMap(it) }
                    .sortedBy { it.priority }
            )
            else -> {
                // Any unrecognised action keyword maps to the shared Unknown object instead of
                // failing.
                Unknown
            }
        }
    }
}
