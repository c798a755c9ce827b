/*
 * Holds one pending ACH entry and flattens it into an Android Parcel so it can be passed between
 * components. writeToParcel and Creator.createFromParcel must handle the fields in the same order
 * and with the same types. The nested Creator is exposed through CREATOR, the static field the
 * Parcelable framework looks for.
 */
package com.tortanix.android.networking.stores.holds.model.response

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.time.LocalDate

data class PendingACHData(
    val amount: BigDecimal,
    val suffix: String,
    val suffixDescription: String,
    val effectiveDate: LocalDate,
    val traceNumber: String?=null,
    val terminalTime: String,
    val terminalState:String?=null,
    val terminalLocation:String?=null,
    val terminalCity:String?=null,
    val companyName: String,
    val debitCreditCode: String,
    val settlementDate: LocalDate?=null,
    var earlyPostAllowed:Boolean=false,
    var earlyPostFee: BigDecimal? =null
):Parcelable{
    /**
     * The write order is the contract with createFromParcel, so adding or reordering a field here
     * without the same change there shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(amount)
        dest.writeString(suffix)
        dest.writeString(suffixDescription)
        dest.writeSerializable(effectiveDate)
        dest.writeString(traceNumber)
        dest.writeString(terminalTime)
        dest.writeString(terminalState)
        dest.writeString(terminalLocation)
        dest.writeString(terminalCity)
        dest.writeString(companyName)
        dest.writeString(debitCreditCode)
        dest.writeSerializable(settlementDate)
        // The Boolean is stored as an int, and createFromParcel turns any nonzero value back into
        // true.
        dest.writeInt(if(earlyPostAllowed)1 else 0)
        dest.writeSerializable(earlyPostFee)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PendingACHData> {
        override fun createFromParcel(parcel: Parcel): PendingACHData {
            // The required strings are unwrapped with !!, so a null in those slots throws on read.
            return PendingACHData(
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as LocalDate,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as LocalDate?,
                parcel.readInt()!=0,
                parcel.readSerializable() as BigDecimal?
            )
        }

        override fun newArray(i: Int): Array<PendingACHData?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingACHData> = Creator()
    }
}
