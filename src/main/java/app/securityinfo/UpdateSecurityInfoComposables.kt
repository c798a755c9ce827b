/*
 * Provides translated labels for the security-info update screens as composable lambdas. Each
 * nested object emits a single Text whose string translate resolves from a fixed key. Each val at
 * the bottom wraps exactly one render call so it can be passed as a slot. The lambdas differ only
 * in receiver: RowScope ones forward this as the scope argument, and the others take no receiver.
 */
package app.securityinfo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object UpdateSecurityInfoComposables {

    object UpdateEnrollTitle {
        @Composable
        fun render(scope: RowScope) {
            Text(translate("page.title.hra.enroll"))
        }
    }

    object UpdateCaptchaLabel {
        @Composable
        fun render() {
            Text(translate("hra.captcha.label"))
        }
    }

    object UpdateCaptchaPlaceholder {
        @Composable
        fun render() {
            Text(translate("hra.auth.captcha.verification.placeholder"))
        }
    }

    object UpdateSubmitButton {
        @Composable
        fun render(scope: RowScope) {
            Text(translate("hra.enroll.submitbutton"))
        }
    }

    object UpdateRemoveButton {
        @Composable
        fun render() {
            Text(translate("settings.totp.remove.button"))
        }
    }

    object UpdateCancelButton {
        @Composable
        fun render(scope: RowScope) {
            Text(translate("button.cancel"))
        }
    }

    object UpdateConfirmButton {
        @Composable
        fun render(scope: RowScope) {
            Text(translate("button.confirm"))
        }
    }

    object UpdateChangePasswordConfirm {
        @Composable
        fun render() {
            Text(translate("mobile.settings.change-password.confirm"))
        }
    }

    /**
     * The enrol title has a RowScope receiver, like the button labels, so it can only be invoked
     * inside a row scope such as a button's content.
     */
    val enrollTitleContent: @Composable RowScope.() -> Unit = {
        UpdateEnrollTitle.render(this)
    }

    val captchaLabelContent: @Composable () -> Unit = {
        UpdateCaptchaLabel.render()
    }

    val captchaPlaceholderContent: @Composable () -> Unit = {
        UpdateCaptchaPlaceholder.render()
    }

    val submitButtonContent: @Composable RowScope.() -> Unit = {
        UpdateSubmitButton.render(this)
    }

    /**
     * Unlike the other button labels, the remove label has no RowScope receiver, so it fits slots
     * typed () -> Unit rather than RowScope content.
     */
    val removeButtonContent: @Composable () -> Unit = {
        UpdateRemoveButton.render()
    }

    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        UpdateCancelButton.render(this)
    }

    val confirmButtonContent: @Composable RowScope.() -> Unit = {
        UpdateConfirmButton.render(this)
    }

    val changePasswordConfirmContent: @Composable () -> Unit = {
        UpdateChangePasswordConfirm.render()
    }
}
