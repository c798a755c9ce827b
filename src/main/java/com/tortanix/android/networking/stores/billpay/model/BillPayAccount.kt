/*
 * Carries a bill-pay account's id, name and rush flag through an Android Parcel: writeToParcel
 * writes id, name, then the flag as an int, and the nested Creator reads them back in that same
 * order.
 */
package com.tortanix.android.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable

data class BillPayAccount(
    val id: String,
    val name: String,
    val canRush: Boolean = false
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(name)
            // Booleans go as 1 or 0; the reader treats any nonzero int as true.
            writeInt(if (canRush) 1 else 0)
        }
    }

    override fun describeContents(): Int { return 0 }

    class Creator : Parcelable.Creator<BillPayAccount> {
        override fun createFromParcel(parcel: Parcel): BillPayAccount {
            return BillPayAccount(id = parcel.readString()!!, name = parcel.readString()!!, canRush = if (parcel.readInt() == 0) false else true)
        }

        override fun newArray(size: Int): Array<BillPayAccount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPayAccount> = Creator()
    }
}
