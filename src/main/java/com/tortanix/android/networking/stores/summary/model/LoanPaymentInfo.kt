/*
 * Holds a loan payment's amount, due date and satisfied flag, and parcels them in a fixed order:
 * amount and date as Serializable, then the flag.
 */
package com.tortanix.android.networking.stores.summary.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.time.LocalDate

data class LoanPaymentInfo(
    val paymentAmount: BigDecimal,
    val dueDate: LocalDate,
    val paymentSatisfied: Boolean = false
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(paymentAmount)
        dest.writeSerializable(dueDate)
        // The flag travels as an int, with true written as 1 and false as 0. On read, any non-zero
        // value gives true.
        dest.writeInt(if (paymentSatisfied) 1 else 0)
    }

    companion object CREATOR: Parcelable.Creator<LoanPaymentInfo>
    {
        override fun createFromParcel(parcel: Parcel): LoanPaymentInfo
        {
            return LoanPaymentInfo(
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as LocalDate,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LoanPaymentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
