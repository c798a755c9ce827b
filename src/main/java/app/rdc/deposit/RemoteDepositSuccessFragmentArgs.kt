/*
 * Holds the two amount strings passed to the deposit success destination and rebuilds them from a
 * navigation Bundle. Parsing throws IllegalArgumentException if either key is missing or maps to
 * null. fromBundle forwards to parse.
 */
package app.rdc.deposit

import android.os.Bundle
import androidx.navigation.NavArgs

data class RemoteDepositSuccessFragmentArgs(
    val amountEntered: String,
    val amountHeld: String,
) : NavArgs {
    companion object {
        fun parse(bundle: Bundle): RemoteDepositSuccessFragmentArgs {
            // Sets the class loader before any read so that values in the bundle are unparcelled
            // with this app's loader.
            bundle.classLoader = RemoteDepositSuccessFragmentArgs::class.java.classLoader
            // The missing-key check runs first, so an absent key and a key stored as null fail
            // with different messages.
            if (!bundle.containsKey("amountEntered")) {
                throw IllegalArgumentException("Required argument \"amountEntered\" is missing and does not have an android:defaultValue")
            }
            val amountEntered = bundle.getString("amountEntered")
                ?: throw IllegalArgumentException("Argument \"amountEntered\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("amountHeld")) {
                throw IllegalArgumentException("Required argument \"amountHeld\" is missing and does not have an android:defaultValue")
            }
            val amountHeld = bundle.getString("amountHeld")
                ?: throw IllegalArgumentException("Argument \"amountHeld\" is marked as non-null but was passed a null value.")
            return RemoteDepositSuccessFragmentArgs(
                    amountEntered = amountEntered,
                    amountHeld = amountHeld,
            )
        }

        /**
         * Exposes fromBundle as a static method so Java callers can use it without the Companion
         * reference.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = parse(bundle)
    }
}
