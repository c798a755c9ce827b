/*
 * Reads a fragment's navigation arguments from a Bundle, where the single boolean p2pMode is
 * optional.
 */
package app.sso

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PayverisSSOFragmentArgs(
    val p2pMode: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayverisSSOFragmentArgs {
            bundle.setClassLoader(PayverisSSOFragmentArgs::class.java.classLoader)
            // A missing key yields false, and the value is read only when the key is present.
            val __p2PMode = if (bundle.containsKey("p2pMode")) {
                bundle.getBoolean("p2pMode")
            } else {
                false
            }
            return PayverisSSOFragmentArgs(__p2PMode)
        }
    }
}
