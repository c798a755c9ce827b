/*
 * Pairs a document's date with its key. It is written to a parcel as the serialized LocalDate
 * followed by the key string, and read back in that order.
 */
package com.tortanix.android.networking.stores.documents.model.response

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class DocumentReference(
    val documentDate: LocalDate,
    val documentKey: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // LocalDate is Serializable, so it needs no custom field encoding here.
        parcel.writeSerializable(documentDate)
        parcel.writeString(documentKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocumentReference> {
        override fun createFromParcel(parcel: Parcel): DocumentReference {
            // The cast throws if the serialized value is not a LocalDate, and !! throws if the key
            // was read as null.
            return DocumentReference(
                parcel.readSerializable() as LocalDate,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DocumentReference?> {
            return arrayOfNulls(size)
        }
    }
}
