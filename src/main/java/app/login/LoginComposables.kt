package app.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import androidx.compose.material.Text
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.invisibleToUser
import icons.AppIcon
import ui.components.FontAwesomeIcon

/**
 * Singleton object containing all reusable composable lambdas for Login screen.
 */
object LoginComposables {

    // Language Button Icon
    @OptIn(ExperimentalComposeUiApi::class)
    val languageIcon: @Composable () -> Unit = {
        FontAwesomeIcon(
            icon = AppIcon.Language,
            modifier = Modifier.semantics { invisibleToUser() },
            size = 32.dp)
    }

    // Username TextField Placeholder
    val usernamePlaceholder: @Composable () -> Unit = {
        Text(translate("mobile.login.username.placeholder"))
    }

    // Password TextField Placeholder
    val passwordPlaceholder: @Composable () -> Unit = {
        Text(translate("mobile.login.password.placeholder"))
    }

    // Login Button Label
    val loginLabel: @Composable RowScope.() -> Unit = {
        Text(translate("mobile.login.login"))
    }

    // Biometrics Button Label
    val biometricsLabel: @Composable RowScope.() -> Unit = {
        Text(translate("mobile.login.biometrics"))
    }

    // Forgot Username Label
    val forgotUsernameLabel: @Composable RowScope.() -> Unit = {
        Text(translate("mobile.login.forgot-username"))
    }

    // Forgot Password Label
    val forgotPasswordLabel: @Composable RowScope.() -> Unit = {
        Text(translate("mobile.login.forgot-password"))
    }

    // Update Button Label
    val updateLabel: @Composable RowScope.() -> Unit = {
        Text(translate("mobile.login.update"))
    }

    // Close Button Label
    val closeButtonLabel: @Composable RowScope.() -> Unit = {
        Text(translate("button.close"))
    }

    // Forgot Password Button Label
    val forgotPasswordDialogLabel: @Composable RowScope.() -> Unit = {
        Text(translate("mobile.login.forgot-password"))
    }

    // Close Button Label
    val closeDialogLabel: @Composable RowScope.() -> Unit = {
        Text(translate("button.close"))
    }

    // Confirm Button Label
    val confirmLabel: @Composable RowScope.() -> Unit = {
        Text(translate("button.confirm"))
    }

    // Cancel Button Label
    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(translate("button.cancel"))
    }

    // Remember Username Dialog Title
    val rememberUsernameTitle: @Composable () -> Unit = {
        Text(translate("mobile.login-warning.remember-username.title"))
    }

    // Remember Username Dialog Content
    val rememberUsernameText: @Composable () -> Unit = {
        Text(translate("mobile.login-warning.remember-username"))
    }

    // Dismiss Button Label
    val dismissLabel: @Composable RowScope.() -> Unit = {
        Text(translate("button.dismiss"))
    }
}
