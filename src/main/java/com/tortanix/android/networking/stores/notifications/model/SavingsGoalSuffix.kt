/*
 * Parcelable goal entry with a mutable enabled flag defaulting to true, a mutable decimal goal and
 * a fixed suffix, serialized by hand.
 */
package com.tortanix.android.networking.stores.notifications.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class SavingsGoalSuffix(
    var enabled: Boolean = true,
    var savingsGoal: BigDecimal,
    val savingsGoalSuffix: String
): Parcelable {
    override fun describeContents() = 0

    /**
     * Field order here (flag, amount, suffix) differs from SavingsGoalInfo and must stay in step
     * with createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeSerializable(savingsGoal)
        dest.writeString(savingsGoalSuffix)
    }

    class Creator: Parcelable.Creator<SavingsGoalSuffix> {
        /**
         * Named arguments are read back in write order; a null suffix string throws.
         */
        override fun createFromParcel(parcel: Parcel) = SavingsGoalSuffix(
            enabled = parcel.readInt() != 0,
            savingsGoal = parcel.readSerializable() as BigDecimal,
            savingsGoalSuffix = parcel.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<SavingsGoalSuffix>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SavingsGoalSuffix> = Creator()
    }

}
