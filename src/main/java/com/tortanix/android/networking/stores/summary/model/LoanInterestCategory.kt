/*
 * Holds one loan interest category and passes it through an Android Parcel. writeToParcel writes
 * the three strings and then the two BigDecimal values, and CREATOR reads them back in that same
 * order.
 */
package com.tortanix.android.networking.stores.summary.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class LoanInterestCategory(
    val code: String,
    val description: String,
    val currentBalance: String,
    val creditLimit: BigDecimal,
    val interestRate: BigDecimal
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(description)
        dest.writeString(currentBalance)
        dest.writeSerializable(creditLimit)
        dest.writeSerializable(interestRate)
    }

    companion object CREATOR: Parcelable.Creator<LoanInterestCategory>
    {
        override fun createFromParcel(parcel: Parcel): LoanInterestCategory
        {
            // Reads must match the write order exactly. Each !! throws if that string slot held
            // null, and each cast throws if the serialized value is not a BigDecimal.
            return LoanInterestCategory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<LoanInterestCategory?> {
            return arrayOfNulls(size)
        }
    }
}
