/*
 * Rebuilds the email-or-phone selection screen's arguments, a mode and an auth-info response, from
 * a navigation Bundle. Both are required: fromBundle throws IllegalArgumentException when a key is
 * absent or holds null, and UnsupportedOperationException when a declared type is neither
 * Parcelable nor Serializable. Mode is read before authInfo, so a Bundle missing both reports only
 * mode.
 */
package app.mfa.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.networking.stores.mfa.model.response.MFAAuthInfoResponse
import com.tortanix.android.ui.mfa.model.MFAEMailMode
import java.io.Serializable

data class MFAEmailOrPhoneSelectionFragmentArgs(
    val mode : MFAEMailMode,
    val authInfo : MFAAuthInfoResponse
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MFAEmailOrPhoneSelectionFragmentArgs {
            // Set before reading so the Bundle can recreate the stored mode and auth-info objects
            // with this class loader.
            bundle.classLoader = MFAEmailOrPhoneSelectionFragmentArgs::class.java.classLoader
            val mode: MFAEMailMode
            if (bundle.containsKey("mode")) {
                if (Parcelable::class.java.isAssignableFrom(MFAEMailMode::class.java) ||
                    Serializable::class.java.isAssignableFrom(MFAEMailMode::class.java)
                ) {
                    // containsKey already passed, so a null from get means null was stored on
                    // purpose, and that is rejected rather than passed on.
                    mode = bundle.get("mode") as MFAEMailMode?
                        ?: throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(MFAEMailMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Unlike settingKey in MFAPromptFragmentArgs, there is no fallback value, so the
                // screen cannot open without a mode.
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            val authInfo: MFAAuthInfoResponse
            if (bundle.containsKey("authInfo")) {
                if (Parcelable::class.java.isAssignableFrom(MFAAuthInfoResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(MFAAuthInfoResponse::class.java)
                ) {
                    // Same rule as mode: a stored null fails here instead of producing args with a
                    // null authInfo.
                    authInfo = bundle.get("authInfo") as MFAAuthInfoResponse?
                        ?: throw IllegalArgumentException("Argument \"authInfo\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(MFAAuthInfoResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"authInfo\" is missing and does not have an android:defaultValue")
            }
            return MFAEmailOrPhoneSelectionFragmentArgs(mode, authInfo)
        }
    }
}
