/*
 * Carries an email inquiry result across Android parcels. writeToParcel writes the email list,
 * then the flag names, then the verification boolean, and CREATOR reads them back in exactly that
 * order. Each list is prefixed by its size so the reader knows how many entries to consume. Emails
 * use Email's own parcel format, while flags travel as enum names.
 */
package com.tortanix.android.networking.stores.email.model.response

import android.os.Parcel
import android.os.Parcelable
import com.tortanix.android.networking.stores.email.model.Email
import com.tortanix.android.networking.stores.email.model.EmailFlag

data class EmailInquiryResponse(
    val emails: List<Email> = listOf(),
    val enabledEmailFlags: List<EmailFlag> = listOf(),
    val verifyEmailAddressBeforeAdding: Boolean = false
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(emails.size)
        for (email in emails) {
            email.writeToParcel(dest, flags)
        }

        dest.writeInt(enabledEmailFlags.size)
        for (emailFlag in enabledEmailFlags) {
            // Flags are stored by name, so renaming an EmailFlag constant makes valueOf throw when
            // reading a parcel written before the rename.
            dest.writeString(emailFlag.name)
        }

        // Encoded as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (verifyEmailAddressBeforeAdding) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmailInquiryResponse> {
            override fun createFromParcel(parcel: Parcel): EmailInquiryResponse {
                val emailListSize = parcel.readInt()
                // The size read first presizes the list and bounds the loop, keeping the reader
                // aligned with the parcel's layout.
                val emailList = ArrayList<Email>(emailListSize)
                for (i in 0 until emailListSize) {
                    emailList.add(Email.CREATOR.createFromParcel(parcel))
                }

                val emailFlagListSize = parcel.readInt()
                val emailFlagList = ArrayList<EmailFlag>(emailFlagListSize)
                for (i in 0 until emailFlagListSize) {
                    emailFlagList.add(EmailFlag.valueOf(parcel.readString()!!))
                }
                val verifyEmailAddressBeforeAdding = parcel.readInt() != 0

                return EmailInquiryResponse(
                    emailList,
                    emailFlagList,
                    verifyEmailAddressBeforeAdding
                )
            }

            override fun newArray(i: Int): Array<EmailInquiryResponse?> {
                return arrayOfNulls(i)
            }
        }
    }
}
