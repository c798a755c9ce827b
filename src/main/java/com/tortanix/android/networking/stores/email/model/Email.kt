/*
 * Holds one email address with its notification flags and optional security label, auth code and
 * edit address, and passes it between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order, with flags sent as a
 * count followed by enum names.
 */
package com.tortanix.android.networking.stores.email.model

import android.os.Parcel
import android.os.Parcelable

data class Email(
    val id: String? = null,
    var address: String,
    var emailFlags: List<EmailFlag> = emptyList(),
    var securityLabel: String? = null,
    var authCode: String? = null,
    var editAddress: String? = null
) : Parcelable {
    /**
     * Joins flag descriptions with commas after dropping E_ALERTS, appending globalFlags as given,
     * so a flag in both lists appears twice. If securityLabel is set and withSecurityFlag is true,
     * "Security Contact" leads: with [STATEMENTS] the result is "Security Contact, " plus that
     * flag's description, and with no flags just "Security Contact".
     */
    fun enabledItemsDescription(
        globalFlags: List<EmailFlag> = emptyList(),
        withSecurityFlag: Boolean = true
    ): String =
        (if (globalFlags.isNotEmpty()) this.emailFlags.plus(globalFlags.toSet())
        else this.emailFlags)
            .filter { it !== EmailFlag.E_ALERTS }
            .let { filtered ->
                (if (this.securityLabel == null) ""
                else "Security Contact" + if (filtered.isNotEmpty()) ", " else "")
                    .let { desc ->
                        if (withSecurityFlag) desc + filtered.joinToString { it.description }
                        else filtered.joinToString { it.description }
                    }
            }

    class Creator : Parcelable.Creator<Email> {
        override fun createFromParcel(parcel: Parcel): Email {
            val id = parcel.readString()
            val address = parcel.readString()!!
            val flagCount = parcel.readInt()
            val flags: MutableList<EmailFlag> = ArrayList(flagCount)
            for (i in 0 until flagCount) {
                // valueOf throws if the name matches no EmailFlag constant.
                flags.add(EmailFlag.valueOf(parcel.readString()!!))
            }
            val securityLabel = parcel.readString()
            val authCode = parcel.readString()
            val editAddress = parcel.readString()
            return Email(id, address, flags, securityLabel, authCode, editAddress)
        }

        override fun newArray(size: Int): Array<Email?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Email> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(address)
        // The count comes first so createFromParcel knows how many names to read.
        dest.writeInt(emailFlags.size)
        emailFlags.forEach { dest.writeString(it.name) }
        dest.writeString(securityLabel)
        dest.writeString(authCode)
        dest.writeString(editAddress)
    }
}
