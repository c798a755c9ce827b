/*
 * Holds the authentication options a server reports for multi-factor sign-in and carries them
 * between Android components as a Parcelable. writeToParcel writes the fields in declaration
 * order, and CREATOR.createFromParcel calls the parcel constructor, which reads them back in that
 * same order. The two sides must therefore change together. Booleans travel as 1 or 0, string
 * lists use the platform list format, and typed lists are a count followed by each item's own
 * parcel data.
 */
package com.tortanix.android.networking.stores.mfa.model.response

import android.os.Parcel
import android.os.Parcelable
import com.tortanix.android.networking.stores.mfa.model.MFAEmailSecureContact
import com.tortanix.android.networking.stores.mfa.model.MFAImage
import com.tortanix.android.networking.stores.mfa.model.MFAPhoneSecureContact
import kotlinx.parcelize.parcelableCreator

/**
 * Every flag defaults to false except allowRegistration, which defaults to true. securityImages is
 * a var, so it can be replaced after construction, and its size at write time is what gets
 * parceled.
 */
data class MFAAuthInfoResponse(
    val image: String?,
    val challengeQuestion: String?,
    val captchaEnabled: Boolean = false,
    val captchaVerification: Boolean = false,
    val allowRegistration: Boolean = true,
    val secureContacts: List<String> = emptyList(),
    val emailSecureContacts: List<MFAEmailSecureContact> = emptyList(),
    val phoneNumbers: List<String> = emptyList(),
    val smsSecureContacts: List<MFAPhoneSecureContact> = emptyList(),
    val useImageSelect: Boolean = false,
    var securityImages: List<MFAImage> = emptyList(),
    val allowChallengeVerification: Boolean = false,
    val allowSMSVerification: Boolean = false,
    val allowSMSVerificationT2: Boolean = false,
    val allowEmailVerification: Boolean = false,
    val useEmailAuthCode: Boolean = false,
    val allowTotp: Boolean = false
) : Parcelable {
    /**
     * Derived from the two tier flags and never parceled. For example, if only
     * allowSMSVerificationT2 is true, this is true.
     */
    val allowSMSOnAnyTier: Boolean
        get() = allowSMSVerification || allowSMSVerificationT2

    // Typed lists are stored as a count followed by the items, without per-item null markers.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.createStringArrayList()!!,
        List(parcel.readInt()) { parcelableCreator<MFAEmailSecureContact>().createFromParcel(parcel) },
        parcel.createStringArrayList()!!,
        List(parcel.readInt()) { MFAPhoneSecureContact.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0,
        List(parcel.readInt()) { parcelableCreator<MFAImage>().createFromParcel(parcel) },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so a null image or challenge question comes back as null from
        // readString.
        parcel.writeString(image)
        parcel.writeString(challengeQuestion)
        parcel.writeInt(if (captchaEnabled) 1 else 0)
        parcel.writeInt(if (captchaVerification) 1 else 0)
        parcel.writeInt(if (allowRegistration) 1 else 0)
        // The reader applies !! to createStringArrayList, which relies on these lists being
        // non-null, as their types require.
        parcel.writeStringList(secureContacts)
        // The reader sizes its list from this count. With 2 contacts it writes 2 and then two item
        // records, so the count must come first.
        parcel.writeInt(emailSecureContacts.size)
        emailSecureContacts.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeStringList(phoneNumbers)
        parcel.writeInt(smsSecureContacts.size)
        smsSecureContacts.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(if (useImageSelect) 1 else 0)
        parcel.writeInt(securityImages.size)
        securityImages.forEach { it.writeToParcel(parcel, flags) }
        // These last six flags must stay in the order the constructor reads its final six ints.
        parcel.writeInt(if (allowChallengeVerification) 1 else 0)
        parcel.writeInt(if (allowSMSVerification) 1 else 0)
        parcel.writeInt(if (allowSMSVerificationT2) 1 else 0)
        parcel.writeInt(if (allowEmailVerification) 1 else 0)
        parcel.writeInt(if (useEmailAuthCode) 1 else 0)
        parcel.writeInt(if (allowTotp) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that unparceling looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<MFAAuthInfoResponse> {
        override fun createFromParcel(parcel: Parcel): MFAAuthInfoResponse {
            return MFAAuthInfoResponse(parcel)
        }

        override fun newArray(size: Int): Array<MFAAuthInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
