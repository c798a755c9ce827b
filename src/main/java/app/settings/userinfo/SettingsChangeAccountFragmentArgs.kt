/*
 * Rebuilds the navigation arguments for the account-change screen from a Bundle, which must hold
 * both an account number string and an AccountChangeType. fromBundle is the static entry point and
 * only delegates to decodeBundle. decodeBundle checks each key in turn and throws
 * IllegalArgumentException when a key is absent or holds null.
 */
package app.settings.userinfo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.ui.settings.model.AccountChangeType
import java.io.Serializable

data class SettingsChangeAccountFragmentArgs(
    val accountNumber: String,
    val changeType: AccountChangeType
) : NavArgs {
    companion object ArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsChangeAccountFragmentArgs = decodeBundle(bundle)

        fun decodeBundle(bundle: Bundle): SettingsChangeAccountFragmentArgs {
            // The class loader is set before any read so that a parcelled value can be rebuilt
            // with this app's classes.
            bundle.classLoader = SettingsChangeAccountFragmentArgs::class.java.classLoader
            // An absent key and a key mapped to null get different messages, and containsKey is
            // what separates the two cases.
            if (!bundle.containsKey("accountNumber")) {
                throw IllegalArgumentException("Required argument \"accountNumber\" is missing and does not have an android:defaultValue")
            }

            val accountNumber = bundle.getString("accountNumber") ?: throw IllegalArgumentException("Argument \"accountNumber\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("changeType")) {
                throw IllegalArgumentException("Required argument \"changeType\" is missing and does not have an android:defaultValue")
            }

            val changeType: AccountChangeType
            // The bundle can only hold the type if it is Parcelable or Serializable
            if (Parcelable::class.java.isAssignableFrom(AccountChangeType::class.java) || Serializable::class.java.isAssignableFrom(AccountChangeType::class.java)) {
                // The cast is to a nullable type so that null reaches the elvis and its message,
                // while a value of another type fails with ClassCastException.
                changeType = (bundle.get("changeType") as AccountChangeType?)
                    ?: throw IllegalArgumentException("Argument \"changeType\" is marked as non-null but was passed a null value.")
            } else {
                // This branch is reached only when AccountChangeType is neither Parcelable nor
                // Serializable, and the check runs on every decode.
                throw UnsupportedOperationException(AccountChangeType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return SettingsChangeAccountFragmentArgs(accountNumber, changeType)
        }
    }
}
