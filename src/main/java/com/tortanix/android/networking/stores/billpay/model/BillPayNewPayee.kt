/*
 * Moves a new payee's name, contact and address details through a Parcel as nine strings;
 * writeToParcel and the nested Creator must keep the same field order, since a Parcel has no field
 * names and a shifted read would put, say, the city into addressLine1.
 */
package com.tortanix.android.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable

data class BillPayNewPayee(
    val name: String,
    val nickname: String? = null,
    val merchantAccountID: String? = null,
    val addressLine1: String,
    val addressLine2: String? = null,
    val city: String,
    val state: String,
    val zip: String,
    val phoneNumber: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(name)
            writeString(nickname)
            writeString(merchantAccountID)
            writeString(addressLine1)
            writeString(addressLine2)
            writeString(city)
            writeString(state)
            writeString(zip)
            writeString(phoneNumber)
        }
    }

    override fun describeContents(): Int { return 0 }

    class Creator : Parcelable.Creator<BillPayNewPayee> {
        override fun createFromParcel(parcel: Parcel): BillPayNewPayee {
            // Only nickname, merchantAccountID and addressLine2 may be null; the other six are
            // read with !!, relying on non-null property types that forced a non-null string at
            // write time.
            return BillPayNewPayee(name = parcel.readString()!!, nickname = parcel.readString(),
                merchantAccountID = parcel.readString(), addressLine1 = parcel.readString()!!, addressLine2 = parcel.readString(),
                city = parcel.readString()!!, state = parcel.readString()!!, zip = parcel.readString()!!, phoneNumber = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BillPayNewPayee?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPayNewPayee> = Creator()
    }
}
