/*
 * Holds reusable composable lambdas for the forgot-username screen's field placeholders and button
 * labels. Each one renders a Text whose string is looked up by a fixed translation key when the
 * lambda is composed.
 */
package forgotusername

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object ForgotUsernameComposables {
    // Composable Lambdas
    val accountNumberPlaceholder: @Composable () -> Unit = {
        Text(translate("forgotUsername.placeholder.account_number"))
    }

    val ssnPlaceholder: @Composable () -> Unit = {
        Text(translate("forgotUsername.placeholder.ssn"))
    }

    val emailPlaceholder: @Composable () -> Unit = {
        Text(translate("forgotUsername.placeholder.email"))
    }

    /**
     * The RowScope receiver lets these label lambdas go straight into a Material Button's content
     * slot, unlike the plain placeholder lambdas above.
     */
    val submitButtonLabel: @Composable RowScope.() -> Unit = {
        Text(translate("button.submit"))
    }

    val resendButtonLabel: @Composable RowScope.() -> Unit = {
        Text(translate("forgotUsername.dialog.button.resend"))
    }

    val loginButtonLabel: @Composable RowScope.() -> Unit = {
        Text(translate("forgotUsername.button.login"))
    }

}
