/*
 * Reads a fragment's navigation arguments from a Bundle. A redirect target is required, while the
 * title, embed flag and post-login flag are optional. Each optional value falls back to the
 * constructor's default when its key is absent.
 */
package app.sso

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class SessionRedirectSSOFragmentArgs(
    val target: SessionRedirectTarget,
    val title: String = "",
    val embed: Boolean = true,
    val fromPostLogin: Boolean = false
) : NavArgs {
    override fun toString(): String =
        "TortanixSSOFragmentArgs(target=$target, title=$title, embed=$embed, fromPostLogin=$fromPostLogin)"

    companion object {
        @Suppress("unchecked_cast")
        @JvmStatic
        fun fromBundle(bundle: Bundle): SessionRedirectSSOFragmentArgs {

            // Setting the class loader lets a Parcelable or Serializable target be unmarshalled
            // with this module's classes.
            bundle.setClassLoader(SessionRedirectSSOFragmentArgs::class.java.classLoader)
            val __target: SessionRedirectTarget?
            var __title: String? = ""
            val __embed: Boolean


            // An absent title stays empty, but a present key holding null throws.
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            }
            if (bundle.containsKey("target")) {
                // Checks that the target type can be stored in a Bundle before reading it, and
                // throws UnsupportedOperationException if it cannot.
                if (!Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java) &&
                    !Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)
                ) {
                    throw UnsupportedOperationException(
                        SessionRedirectTarget::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // Unlike the other keys, a missing or null target always throws, because it has no
                // default.
                __target = bundle.get("target") as SessionRedirectTarget?
                if (__target == null) {
                    throw IllegalArgumentException("Argument \"target\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"target\" is missing and does not have an android:defaultValue")
            }
            // For example, a bundle holding only target gives an empty title, embed true and
            // fromPostLogin false.
            __embed = if (bundle.containsKey("embed")) bundle.getBoolean("embed") else true
            val __fromPostLogin =
                if (bundle.containsKey("fromPostLogin")) bundle.getBoolean("fromPostLogin") else false
            // The title cannot be null here, because every path that left it null has already
            // thrown.
            return SessionRedirectSSOFragmentArgs(
                __target,
                __title!!,
                __embed,
                __fromPostLogin
            )
        }
    }
}
