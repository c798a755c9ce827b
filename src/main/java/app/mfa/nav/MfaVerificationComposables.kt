/*
 * Holds shared composable lambdas for the MFA verification screen: a translated device name
 * placeholder label with no receiver, and translated continue text for a button row.
 */
package app.mfa.nav

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object MfaVerificationComposables {
    val deviceLabelLambda: @Composable () -> Unit = { Text(translate("hra.twofa.device.placeholder")) }
    val continueButtonLambda: @Composable RowScope.() -> Unit = { Text(translate("button.continue")) }
}
