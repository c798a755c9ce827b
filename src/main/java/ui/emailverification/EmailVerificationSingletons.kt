/*
 * Holds the two button label lambdas as object properties, built once, so EmailVerificationScreen
 * passes the same instances on every recomposition. Each one shows a translated text.
 */
package ui.emailverification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object EmailVerificationSingletons {

    val updateButtonLambda: @Composable RowScope.() -> Unit = {
        Text(translate("mobile.post-login.email-verification.update"))
    }

    val validButtonLambda: @Composable RowScope.() -> Unit = {
        Text(translate("mobile.post-login.email-verification.valid"))
    }
}
