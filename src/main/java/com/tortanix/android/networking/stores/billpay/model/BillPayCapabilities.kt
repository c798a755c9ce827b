/*
 * Packs three feature flags into a Parcel as three ints and rebuilds them with the nested Creator,
 * which must read ebills, managePayees and p2pPayments in the order they were written.
 */
package com.tortanix.android.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable

data class BillPayCapabilities(
    val ebills: Boolean = false,
    val managePayees: Boolean = false,
    val p2pPayments: Boolean = false
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(if (ebills) 1 else 0)
            writeInt(if (managePayees) 1 else 0)
            writeInt(if (p2pPayments) 1 else 0)
        }
    }

    override fun describeContents(): Int { return 0 }

    class Creator : Parcelable.Creator<BillPayCapabilities> {
        override fun createFromParcel(parcel: Parcel): BillPayCapabilities {
            // Named arguments are evaluated left to right, so the three reads line up with the
            // writes; a stored 1 gives true, 0 false.
            return BillPayCapabilities(ebills = parcel.readInt() != 0, managePayees = parcel.readInt() != 0, p2pPayments = parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BillPayCapabilities?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPayCapabilities> = Creator()
    }
}
