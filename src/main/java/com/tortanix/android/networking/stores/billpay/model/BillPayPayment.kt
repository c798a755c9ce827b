/*
 * Holds one bill payment's amount, dates, account and payee IDs, status and edit flag, and lets it
 * be sent through an Android Parcel. writeToParcel writes the fields in a fixed order, and the
 * nested Creator reads them back in the same order to rebuild the object. The companion CREATOR is
 * what the framework uses to find that Creator.
 */
package com.tortanix.android.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.time.LocalDate

data
class BillPayPayment(
    val amount: BigDecimal,
    val paymentDate: LocalDate,
    val estimatedArrivalDate: LocalDate,
    val fromAccountID: String? = null,
    val payeeID: String,
    val paymentID: String,
    val processorStatus: String? = null,
    val allowEdit: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.apply {
            // Creator.createFromParcel reads fields in exactly this order, so changing the order
            // here or there corrupts the rebuilt payment.
            writeSerializable(amount)
            writeSerializable(paymentDate)
            writeSerializable(estimatedArrivalDate)
            writeString(fromAccountID)
            writeString(payeeID)
            writeString(paymentID)
            writeString(processorStatus)
            // The Boolean is stored as 1 or 0, and any nonzero int reads back as true.
            writeInt((if (allowEdit) 1 else 0))
        }
    }

    class Creator : Parcelable.Creator<BillPayPayment> {

        /**
         * payeeID and paymentID use !!, so a parcel holding null for either throws
         * NullPointerException instead of building a payment.
         */
        override fun createFromParcel(parcel: Parcel): BillPayPayment = BillPayPayment(
            amount = parcel.readSerializable() as BigDecimal,
            paymentDate = parcel.readSerializable() as LocalDate,
            estimatedArrivalDate = parcel.readSerializable() as LocalDate,
            fromAccountID = parcel.readString(),
            payeeID = parcel.readString()!!,
            paymentID = parcel.readString()!!,
            processorStatus = parcel.readString(),
            allowEdit = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<BillPayPayment?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPayPayment> = Creator()
    }
}
