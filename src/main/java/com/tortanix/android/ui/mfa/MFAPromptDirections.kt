/*
 * Describes the navigation action that leads from the email step of the MFA flow to the code
 * screen. The private constructor and the nested private class mean callers can build this action
 * only through the companion factory. When the action is navigated, the factory's optional phone
 * and email contacts become entries in the argument bundle.
 */
package com.tortanix.android.ui.mfa

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortanix.android.R
import com.tortanix.android.networking.stores.mfa.model.MFAEmailSecureContact
import com.tortanix.android.networking.stores.mfa.model.MFAPhoneSecureContact
import java.io.Serializable

class MFAPromptDirections private constructor() {
    private data class ActionMfaEmailToMfaCode(
        val phoneContact: MFAPhoneSecureContact? = null,
        val emailContact: MFAEmailSecureContact? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.action_mfa_email_to_mfa_code

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type is checked at runtime, and Parcelable wins over Serializable. If the
                // type is neither, no "phoneContact" key is written at all. A null contact still
                // writes the key, holding a null value.
                if (Parcelable::class.java.isAssignableFrom(MFAPhoneSecureContact::class.java)) {
                    result.putParcelable("phoneContact", this.phoneContact as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(MFAPhoneSecureContact::class.java)) {
                    result.putSerializable("phoneContact", this.phoneContact as Serializable?)
                }
                // The same rule applies to the email contact: it is parcelable first, serializable
                // second, and omitted otherwise.
                if (Parcelable::class.java.isAssignableFrom(MFAEmailSecureContact::class.java)) {
                    result.putParcelable("emailContact", this.emailContact as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(MFAEmailSecureContact::class.java)) {
                    result.putSerializable("emailContact", this.emailContact as Serializable?)
                }
                return result
            }
    }

    companion object {
        @Suppress("MemberVisibilityCanBePrivate")
        fun actionMfaEmailToMfaCode(
            phoneContact: MFAPhoneSecureContact? = null,
            emailContact: MFAEmailSecureContact? = null,
        ): NavDirections = ActionMfaEmailToMfaCode(phoneContact, emailContact)
    }
}
