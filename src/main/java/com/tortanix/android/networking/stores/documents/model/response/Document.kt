/*
 * Holds one group of documents: a type code, a display label and the dated references in that
 * group. It is Parcelable, so it can be passed between Android components. writeToParcel writes
 * the type, the label, the reference count and then each reference, using DocumentReference's own
 * writeToParcel. createFromParcel reads these back in the same order, so any change to one must be
 * matched in the other. labelForGroup is not written to the parcel; it is computed again on first
 * access after reading.
 */
package com.tortanix.android.networking.stores.documents.model.response

import android.os.Parcel
import android.os.Parcelable
import com.tortanix.android.config.app.translate

data class Document(
    val type: String,
    val label: String,
    val documentReferences: List<DocumentReference>
) : Parcelable {

    // Translated group label for known document types, otherwise the raw label
    val labelForGroup by lazy {
        // Each known type code maps to a translation key, so "F1099I" uses the 1099I key. Any
        // other code goes to null and then to the raw label.
        when (type) {
            "MEMBERSTMT" -> translate("documentViewer.document.type.account")
            "HELOCSTMT" -> translate("documentViewer.document.type.heloc")
            "F5498" -> translate("documentViewer.document.type.5498")
            "F1098" -> translate("documentViewer.document.type.1098")
            "RECEIPT" -> translate("documentViewer.document.type.receipt")
            "CCSTMT" -> translate("documentViewer.document.type.credit_card")
            "F1099C" -> translate("documentViewer.document.type.1099C")
            "F1099I" -> translate("documentViewer.document.type.1099I")
            "F1099M" -> translate("documentViewer.document.type.1099M")
            "F1099O" -> translate("documentViewer.document.type.1099O")
            "F1099Q" -> translate("documentViewer.document.type.1099Q")
            "F1099R" -> translate("documentViewer.document.type.1099R")
            "F1099S" -> translate("documentViewer.document.type.1099S")
            "F5498E" -> translate("documentViewer.document.type.5498E")
            "F5498S" -> translate("documentViewer.document.type.5498S")
            else -> null
        } ?: label
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(label)
        // The count goes before the elements so the reader knows how many references to read; an
        // empty list writes 0 and reads back as empty.
        parcel.writeInt(documentReferences.size)
        documentReferences.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Document> {
        override fun createFromParcel(parcel: Parcel): Document {
            // The fields are read in write order. readString()!! throws if a null string sits at
            // that position.
            return Document(
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<DocumentReference>().apply {
                    // Each reference reads its own fields from the current parcel position, so the
                    // references come back in the order they were written.
                    repeat(parcel.readInt()) {
                        add(DocumentReference.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Document?> {
            return arrayOfNulls(size)
        }
    }
}
