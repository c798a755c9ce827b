/*
 * An immutable record of one deposit split, holding an account, a suffix and a BigDecimal amount,
 * that can pass through an Android Parcel. writeToParcel and createFromParcel must handle the
 * fields in the same order: account, suffix, amount.
 */
package com.tortanix.android.networking.stores.history.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class HistoryDepositDetailDistribution(
    val account: String,
    val suffix: String,
    val amount: BigDecimal
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeString(suffix)
        // The amount is sent as a Serializable object, so the BigDecimal keeps both its digits and
        // its scale.
        parcel.writeSerializable(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryDepositDetailDistribution> {
        override fun createFromParcel(parcel: Parcel): HistoryDepositDetailDistribution {
            // The two !! operators throw a NullPointerException if a string slot holds null. The
            // cast fails unless the third slot holds a BigDecimal.
            return HistoryDepositDetailDistribution(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<HistoryDepositDetailDistribution?> {
            return arrayOfNulls(size)
        }
    }
}
