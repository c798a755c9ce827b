/*
 * Supplies the text pieces of the TOTP warning dialog as composable lambdas. Each nested object
 * renders one Text whose string comes from translate with a fixed key. Each val at the bottom
 * wraps one render call so callers can pass it directly as a slot parameter.
 */
package app.securityinfo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object TotpSecurityInfoComposables {

    object TotpOkButton {
        @Composable
        fun render(scope: RowScope) {
            Text(translate("button.ok"))
        }
    }

    object TotpWarningTitle {
        @Composable
        fun render() {
            Text(translate("mobile.settings.totp.dialog.warning.title"))
        }
    }

    object TotpWarningText {
        @Composable
        fun render() {
            Text(translate("mobile.settings.totp.dialog.warning.text"))
        }
    }

    object TotpConfirmButton {
        @Composable
        fun render(scope: RowScope) {
            Text(translate("button.confirm"))
        }
    }

    /**
     * The RowScope receiver matches the content slot type of Material3 buttons, and this is handed
     * on as the scope argument.
     */
    val okButtonContent: @Composable RowScope.() -> Unit = {
        TotpOkButton.render(this)
    }

    val warningTitleContent: @Composable () -> Unit = {
        TotpWarningTitle.render()
    }

    val warningTextContent: @Composable () -> Unit = {
        TotpWarningText.render()
    }

    val confirmButtonContent: @Composable RowScope.() -> Unit = {
        TotpConfirmButton.render(this)
    }
}
