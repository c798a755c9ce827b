/*
 * Describes one deposit history entry and lets it travel through an Android Parcel. writeToParcel
 * writes the fields in declaration order, and CREATOR reads them back in exactly that order, so
 * any added or reordered field must change both together. Dates and amounts are written as
 * Serializable values, and the boolean as an int.
 */
package com.tortanix.android.networking.stores.deposit.model.response

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.time.LocalDate

data class RemoteDepositHistoryRecord(
    val account: String,
    val suffix: String,
    val suffixDescription: String,
    val checkNumber: String,
    val depositID: String,
    val depositDate: LocalDate,
    val processDate: LocalDate? = null,
    val amountEntered: BigDecimal,
    val amountKeyed: BigDecimal? = null,
    val hasImages: Boolean = false
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(account)
        dest.writeString(suffix)
        dest.writeString(suffixDescription)
        dest.writeString(checkNumber)
        dest.writeString(depositID)
        // writeSerializable accepts null, so the optional processDate and amountKeyed come back as
        // null after reading.
        dest.writeSerializable(depositDate)
        dest.writeSerializable(processDate)
        dest.writeSerializable(amountEntered)
        dest.writeSerializable(amountKeyed)
        // True is written as 1 and false as 0; reading treats any non-zero int as true.
        dest.writeInt(if (hasImages) 1 else 0)
    }

    /**
     * Zero means none of the written values is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteDepositHistoryRecord> {
        override fun createFromParcel(parcel: Parcel): RemoteDepositHistoryRecord {
            // The non-null asserts throw if a parcel supplies a null string for a required field.
            return RemoteDepositHistoryRecord(
                    parcel.readString()!!, //account
                    parcel.readString()!!, //suffix
                    parcel.readString()!!, //suffixDescription
                    parcel.readString()!!, //checkNumber
                    parcel.readString()!!, //depositId
                    parcel.readSerializable() as LocalDate, //depositDate
                    parcel.readSerializable() as LocalDate?, //processDate
                    parcel.readSerializable() as BigDecimal, //amountEntered
                    parcel.readSerializable() as BigDecimal?, //amountKeyed
                    parcel.readInt() != 0 //hasImages
            )
        }

        /**
         * New arrays start with every slot null.
         */
        override fun newArray(size: Int): Array<RemoteDepositHistoryRecord?> {
            return arrayOfNulls(size)
        }
    }
}
