/*
 * Bundles the cards, status flags and two warning maps from the card list request and flattens
 * them into a Parcel as count-prefixed sections, which createFromParcel must read back in the same
 * order.
 */
package com.tortanix.android.networking.stores.rcc.model.response

import android.os.Parcel
import android.os.Parcelable

data class RemoteControlCardsResponse(
    val cardList: List<RemoteCreditCard> = listOf(),
    val flags: List<RemoteControlCardStatusFlag> = listOf(),
    val submitWarningMap: Map<String, String> = hashMapOf(),
    val permanentWarningMap: Map<String, String> = hashMapOf()
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(cardList.size)
        cardList.forEach { it.writeToParcel(dest, flags) }
        // this.flags is the status list, while the bare flags is the Parcel write flags parameter
        // passed on to each child.
        dest.writeInt(this.flags.size)
        this.flags.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(submitWarningMap.size)
        // Each map entry becomes key then value, so a map of size 2 writes the count 2 followed by
        // four strings.
        submitWarningMap.entries.forEach { dest.writeString(it.key); dest.writeString(it.value) }
        dest.writeInt(permanentWarningMap.size)
        permanentWarningMap.entries.forEach { dest.writeString(it.key); dest.writeString(it.value) }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<RemoteControlCardsResponse> {
            override fun createFromParcel(parcel: Parcel): RemoteControlCardsResponse {
                // List builds its items in index order, so each card is read from the parcel in
                // sequence right after its count.
                val cardList = List(parcel.readInt()) { RemoteCreditCard.CREATOR.createFromParcel(parcel) }
                val flags = List(parcel.readInt()) { RemoteControlCardStatusFlag.CREATOR.createFromParcel(parcel) }
                val submitWarning = mutableMapOf<String, String>()
                repeat(parcel.readInt()) { submitWarning[parcel.readString()!!] = parcel.readString()!! }
                val permanentWarning = mutableMapOf<String, String>()
                repeat(parcel.readInt()) { permanentWarning[parcel.readString()!!] = parcel.readString()!! }
                return RemoteControlCardsResponse(cardList, flags, submitWarning, permanentWarning)
            }

            override fun newArray(size: Int) = Array<RemoteControlCardsResponse?>(size) { null }
        }
    }
}
