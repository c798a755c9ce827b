/*
 * Wraps the list of document groups and makes it Parcelable as a count followed by each Document's
 * own fields. Writing and reading both hand the work to Document, so the list order is kept.
 */
package com.tortanix.android.networking.stores.documents.model.response

import android.os.Parcel
import android.os.Parcelable

data class DocumentListResponse(
    val documents: List<Document>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(documents.size)
        documents.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocumentListResponse> {
        override fun createFromParcel(parcel: Parcel): DocumentListResponse {
            return DocumentListResponse(
                mutableListOf<Document>().apply {
                    // For example, writing two documents stores 2 and then their fields, and this
                    // reads two Documents back; a count of 0 gives an empty list.
                    repeat(parcel.readInt()) {
                        add(Document.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<DocumentListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
