/*
 * Holds a payment's process date and an optional estimated arrival date, and can be passed through
 * an Android Parcel. The two getters choose between those dates based on the BillPayModelType:
 * they swap roles for BILL_PAY_MODEL_PROCESS_DATE versus every other model.
 */
package com.tortanix.android.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data
class BillPayPaymentDate(
    val processDate: LocalDate,
    val estimatedArrivalDate: LocalDate? = null
) : Parcelable {

    /**
     * For BILL_PAY_MODEL_PROCESS_DATE this returns estimatedArrivalDate, which may be null; for
     * any other model it returns processDate.
     */
    fun getArrivalDateForPaymentModel(paymentModel: BillPayModelType): LocalDate? {
        return if (paymentModel == BillPayModelType.BILL_PAY_MODEL_PROCESS_DATE) {
            estimatedArrivalDate
        } else {
            processDate
        }
    }

    /**
     * This is the mirror of getArrivalDateForPaymentModel: PROCESS_DATE gives processDate, and
     * other models give estimatedArrivalDate, which may be null.
     */
    fun getDateForPaymentModel(paymentModel: BillPayModelType): LocalDate? {
        return if (paymentModel == BillPayModelType.BILL_PAY_MODEL_PROCESS_DATE) {
            processDate
        } else {
            estimatedArrivalDate
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.apply {
            writeSerializable(processDate)
            // estimatedArrivalDate may be null, and a null written here reads back as null.
            writeSerializable(estimatedArrivalDate)
        }
    }

    class Creator : Parcelable.Creator<BillPayPaymentDate> {

        /**
         * Reads the two dates in the order writeToParcel wrote them, with the nullable cast
         * allowing a missing arrival date.
         */
        override fun createFromParcel(parcel: Parcel): BillPayPaymentDate = BillPayPaymentDate(
            processDate = parcel.readSerializable() as LocalDate,
            estimatedArrivalDate = parcel.readSerializable() as LocalDate?
        )

        override fun newArray(size: Int): Array<BillPayPaymentDate?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPayPaymentDate> = Creator()
    }
}
