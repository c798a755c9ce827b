/*
 * Holds one shared composable lambda that shows the translated submit label as button row content.
 */
package app.mfa.nav

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object MfaOneTimePasswordComposables {
    val submitButtonLambda: @Composable RowScope.() -> Unit = { Text(translate("button.submit")) }
}
