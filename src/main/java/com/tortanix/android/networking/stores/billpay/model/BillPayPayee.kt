/*
 * BillPayPayee describes a payee and implements Parcelable by hand. Nested payment dates are
 * written as a count followed by each entry, using BillPayPaymentDate's own writeToParcel. They
 * are rebuilt through BillPayPaymentDate.CREATOR, so the entries must be read at the same point in
 * the sequence where they were written.
 */
package com.tortanix.android.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * paymentDates is the only var in the constructor, so it can be reassigned after construction.
 */
data class BillPayPayee (
    val name: String,
    val nickname: String? = null,
    val id: String,
    val payeeType: BillPayPayeeType,
    var paymentDates: List<BillPayPaymentDate> = emptyList(),
    val accountNumber: String? = null,
    val category: String? = null,
    val paymentMethod: String? = null,
    val amountDue: BigDecimal? = null,
    val minimumAmountDue: BigDecimal? = null,
    val eBillID: String? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(nickname)
        parcel.writeString(id)
        // The enum is stored by its constant name, and createFromParcel restores it with valueOf.
        parcel.writeString(payeeType.name)
        // The size goes first so the reader knows how many entries follow. For example, two dates
        // produce the int 2 and then two entry records.
        parcel.writeInt(paymentDates.size)
        paymentDates.forEach { billPayPaymentDate ->
            billPayPaymentDate.writeToParcel(parcel, flags)
        }
        parcel.writeString(accountNumber)
        parcel.writeString(category)
        parcel.writeString(paymentMethod)
        parcel.writeSerializable(amountDue)
        parcel.writeSerializable(minimumAmountDue)
        parcel.writeString(eBillID)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPayPayee> = object : Parcelable.Creator<BillPayPayee> {
            override fun createFromParcel(parcel: Parcel): BillPayPayee {
                val name = parcel.readString() as String
                val nickname = parcel.readString()
                val id = parcel.readString() as String
                // valueOf throws IllegalArgumentException if the stored string matches no
                // BillPayPayeeType constant exactly.
                val payeeType = BillPayPayeeType.valueOf(parcel.readString() as String)
                val sizeOfList = parcel.readInt()
                val paymentDates = mutableListOf<BillPayPaymentDate>()
                // A count of 0 skips the loop and gives an empty list. Each add at index i
                // appends, because i always equals the current size.
                for (i in 0 until sizeOfList) {
                    paymentDates.add(i, BillPayPaymentDate.CREATOR.createFromParcel(parcel))
                }
                val accountNumber = parcel.readString()
                val category = parcel.readString()
                val paymentMethod = parcel.readString()
                // The amounts were written with writeSerializable and may be null, hence the
                // nullable cast.
                val amountDue = parcel.readSerializable() as BigDecimal?
                val minimumAmountDue = parcel.readSerializable() as BigDecimal?
                val eBillID = parcel.readString()

                // The arguments are positional and must follow the constructor's parameter order.
                return BillPayPayee(name, nickname, id, payeeType, paymentDates, accountNumber, category, paymentMethod, amountDue, minimumAmountDue, eBillID)
            }

            override fun newArray(size: Int): Array<BillPayPayee?> {
                return arrayOfNulls(size)
            }
        }
    }
}
