/*
 * Moves a new person-to-person payee's name, optional nickname, email and sms, and shared secret
 * through a Parcel as five strings, which Creator reads back in write order.
 */
package com.tortanix.android.networking.stores.billpay.model

import android.os.Parcel
import android.os.Parcelable

data class BillPayNewP2PPayee(
    val name: String,
    var nickname: String? = null,
    var email: String? = null,
    var sms: String? = null,
    val sharedSecret: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(name)
            writeString(nickname)
            writeString(email)
            writeString(sms)
            writeString(sharedSecret)
        }
    }

    override fun describeContents(): Int { return 0 }

    class Creator : Parcelable.Creator<BillPayNewP2PPayee> {
        override fun createFromParcel(parcel: Parcel): BillPayNewP2PPayee {
            // A null nickname, email or sms comes back as null; name and sharedSecret use !!
            // because their non-null types mean a non-null string was written.
            return BillPayNewP2PPayee(name = parcel.readString()!!, nickname = parcel.readString(), email = parcel.readString(), sms = parcel.readString(), sharedSecret = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BillPayNewP2PPayee?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillPayNewP2PPayee> = Creator()
    }
}
