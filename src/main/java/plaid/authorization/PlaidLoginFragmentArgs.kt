/*
 * Holds the five string arguments for a login screen and rebuilds them from an Android Bundle
 * through NavArgs. fromBundle first points the bundle at this class's class loader, then reads
 * responseType, redirectUri, scope, clientId and state in that order. Each argument is required
 * and has no default. A key that is absent, or present but mapped to null, stops parsing with an
 * IllegalArgumentException, so the first bad key in that order decides the message.
 */
package plaid.authorization

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PlaidLoginFragmentArgs(
    val responseType: String,
    val redirectUri: String,
    val scope: String,
    val clientId: String,
    val state: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaidLoginFragmentArgs {
            // The class loader is set before any read so that values are unparcelled with the
            // loader that knows this class.
            bundle.classLoader = PlaidLoginFragmentArgs::class.java.classLoader
            // containsKey separates a missing key from an explicit null; both throw, but with
            // different messages. For example, a bundle with scope mapped to null reports "marked
            // as non-null", while one without a scope key reports "missing".
            val responseType =
                if (bundle.containsKey("responseType")) {
                    bundle.getString("responseType") ?: throw IllegalArgumentException("Argument \"responseType\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"responseType\" is missing and does not have an android:defaultValue")
                }
            val redirectUri =
                if (bundle.containsKey("redirectUri")) {
                    bundle.getString("redirectUri") ?: throw IllegalArgumentException("Argument \"redirectUri\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"redirectUri\" is missing and does not have an android:defaultValue")
                }
            val scope =
                if (bundle.containsKey("scope")) {
                    bundle.getString("scope") ?: throw IllegalArgumentException("Argument \"scope\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"scope\" is missing and does not have an android:defaultValue")
                }
            val clientId =
                if (bundle.containsKey("clientId")) {
                    bundle.getString("clientId") ?: throw IllegalArgumentException("Argument \"clientId\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"clientId\" is missing and does not have an android:defaultValue")
                }
            val state = if (bundle.containsKey("state")) {
                bundle.getString("state") ?: throw IllegalArgumentException("Argument \"state\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"state\" is missing and does not have an android:defaultValue")
            }
            // By this point all five values are non-null strings, passed in constructor order.
            return PlaidLoginFragmentArgs(
                responseType,
                redirectUri,
                scope,
                clientId,
                state
            )
        }
    }
}
