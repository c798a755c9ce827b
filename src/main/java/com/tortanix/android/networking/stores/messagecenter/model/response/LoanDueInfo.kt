/*
 * Holds one loan's due description, suffix, due date and payment amount, and makes it Parcelable
 * so it can travel inside Android bundles.
 */
package com.tortanix.android.networking.stores.messagecenter.model.response

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.time.LocalDate

data class LoanDueInfo(
    val description: String,
    val suffix: String,
    val dueDate: LocalDate,
    val payment: BigDecimal
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them; changing one order without the
     * other scrambles values or fails the casts. The non-null assertions throw if a string was
     * written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as LocalDate,
        parcel.readSerializable() as BigDecimal
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(suffix)
        parcel.writeSerializable(dueDate)
        parcel.writeSerializable(payment)
    }

    /**
     * Returns zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this named companion through the CREATOR field to rebuild instances from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<LoanDueInfo> {
        override fun createFromParcel(parcel: Parcel): LoanDueInfo {
            return LoanDueInfo(parcel)
        }

        override fun newArray(size: Int): Array<LoanDueInfo?> {
            return arrayOfNulls(size)
        }
    }
}
