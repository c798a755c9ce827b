/*
 * BillPayNewPayment holds one new bill payment: the amount, the payment date, an optional
 * estimated arrival date, the source account ID and the payee ID. It implements Parcelable by
 * hand, so writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order.
 */
package com.tortanix.android.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.time.LocalDate

data class BillPayNewPayment (
    val amount: BigDecimal,
    val paymentDate: LocalDate,
    val estimatedArrivalDate: LocalDate? = null,
    val fromAccountID: String,
    val payeeID: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(amount)
        parcel.writeSerializable(paymentDate)
        // This value may be null: writeSerializable accepts null, and the reader casts to
        // LocalDate? so the null comes back as null.
        parcel.writeSerializable(estimatedArrivalDate)
        parcel.writeString(fromAccountID)
        parcel.writeString(payeeID)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPayNewPayment> = object : Parcelable.Creator<BillPayNewPayment> {
            override fun createFromParcel(parcel: Parcel): BillPayNewPayment {
                // The fields are read in the order they were written. A non-nullable cast throws
                // if the parcel holds null or another type at that position.
                return BillPayNewPayment(
                    amount = parcel.readSerializable() as BigDecimal,
                    paymentDate = parcel.readSerializable() as LocalDate,
                    estimatedArrivalDate = parcel.readSerializable() as LocalDate?,
                    fromAccountID = parcel.readString() as String,
                    payeeID = parcel.readString() as String
                )
            }

            override fun newArray(size: Int): Array<BillPayNewPayment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
