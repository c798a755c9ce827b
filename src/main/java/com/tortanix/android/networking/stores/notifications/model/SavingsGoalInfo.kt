/*
 * Parcelable record of a suffix, a decimal amount and a delete flag, written and read by hand in
 * one fixed field order.
 */
package com.tortanix.android.networking.stores.notifications.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class SavingsGoalInfo(
    val suffix: String,
    val amount: BigDecimal,
    val delete: Boolean
): Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Order must match createFromParcel: suffix string, then the amount as a serializable
     * BigDecimal, then delete as int 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(suffix)
        dest.writeSerializable(amount)
        dest.writeInt(if (delete) 1 else 0)
    }

    class Creator: Parcelable.Creator<SavingsGoalInfo> {
        /**
         * Reads the fields in write order; a null suffix throws, and any nonzero int reads as
         * true.
         */
        override fun createFromParcel(source: Parcel) = SavingsGoalInfo(
            source.readString()!!,
            source.readSerializable() as BigDecimal,
            source.readInt() != 0
        )
        override fun newArray(size: Int) = arrayOfNulls<SavingsGoalInfo>(size)

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SavingsGoalInfo> = Creator()
    }
}
