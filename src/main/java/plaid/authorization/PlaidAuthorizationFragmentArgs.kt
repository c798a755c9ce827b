/*
 * Reads the single required key from a navigation Bundle and throws IllegalArgumentException when
 * it is absent.
 */
package plaid.authorization

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/** Argument of plaid_authorization: the "clientId:state" key of the graph-scoped PlaidViewModel. */
data class PlaidAuthorizationFragmentArgs(
    val key: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaidAuthorizationFragmentArgs {
            bundle.setClassLoader(PlaidAuthorizationFragmentArgs::class.java.classLoader)
            // Bundle.getString also returns null when the value under key has another type, which
            // ends in the same exception.
            val key = bundle.getString("key")
                ?: throw IllegalArgumentException("Required argument \"key\" is missing and does not have an android:defaultValue")
            return PlaidAuthorizationFragmentArgs(key)
        }
    }
}
