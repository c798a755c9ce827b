/*
 * Builds a fragment's navigation arguments from a Bundle. It requires a non-null string under the
 * key whisperKey and throws if that is not met.
 */
package app.sso

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AppLaunchSSOFragmentArgs(
    val whisperKey: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppLaunchSSOFragmentArgs {
            // Setting the class loader first lets the Bundle unmarshal with this module's classes.
            bundle.setClassLoader(AppLaunchSSOFragmentArgs::class.java.classLoader)
            val __whisperKey : String?
            if (bundle.containsKey("whisperKey")) {
                __whisperKey = bundle.getString("whisperKey")
                // A present key holding null and an absent key both throw
                // IllegalArgumentException, so the caller must always supply the value.
                if (__whisperKey == null) {
                    throw IllegalArgumentException("Argument \"whisperKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"whisperKey\" is missing and does not have an android:defaultValue")
            }
            return AppLaunchSSOFragmentArgs(__whisperKey)
        }
    }
}
