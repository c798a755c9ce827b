/*
 * Rebuilds the code verification screen's two optional contacts, phone and email, from a
 * navigation argument Bundle. The static fromBundle sets the Bundle's class loader, then reads
 * each key the same way: an absent key gives null, a present key is cast to its contact type, and
 * a type that is neither Parcelable nor Serializable throws UnsupportedOperationException.
 */
package app.mfa.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.networking.stores.mfa.model.MFAEmailSecureContact
import com.tortanix.android.networking.stores.mfa.model.MFAPhoneSecureContact
import java.io.Serializable

data class MFACodeVerificationFragmentArgs(
    val phoneContact: MFAPhoneSecureContact?,
    val emailContact: MFAEmailSecureContact?
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): MFACodeVerificationFragmentArgs {
            // This must run before any read, because the Bundle uses its class loader to recreate
            // the stored contact objects.
            bundle.classLoader = MFACodeVerificationFragmentArgs::class.java.classLoader
            val phoneContact: MFAPhoneSecureContact?
            if (bundle.containsKey("phoneContact")) {
                // The check tests the declared class, not the stored value, so every call takes
                // the same branch.
                if (Parcelable::class.java.isAssignableFrom(MFAPhoneSecureContact::class.java) ||
                    Serializable::class.java.isAssignableFrom(MFAPhoneSecureContact::class.java)
                ) {
                    // A key that is present but holds null also yields null here, so callers
                    // cannot tell it from an absent key.
                    phoneContact = bundle.get("phoneContact") as MFAPhoneSecureContact?
                } else {
                    throw UnsupportedOperationException(MFAPhoneSecureContact::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                phoneContact = null
            }
            val emailContact: MFAEmailSecureContact?
            if (bundle.containsKey("emailContact")) {
                if (Parcelable::class.java.isAssignableFrom(MFAEmailSecureContact::class.java) ||
                    Serializable::class.java.isAssignableFrom(MFAEmailSecureContact::class.java)
                ) {
                    emailContact = bundle.get("emailContact") as MFAEmailSecureContact?
                } else {
                    throw UnsupportedOperationException(MFAEmailSecureContact::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                emailContact = null
            }
            return MFACodeVerificationFragmentArgs(phoneContact, emailContact)
        }
    }
}
