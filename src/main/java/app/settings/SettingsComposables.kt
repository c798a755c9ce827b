package app.settings

import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import d1.b
import q0.n1_2

object SettingsComposables {
    /**
     * Passes the translated default-account modal title to b, with n1_2 as the lambda's receiver.
     */
    val DefaultAccountTitleLambda: (@Composable (n1_2.() -> Unit)) = {
        b(translate("settings.modal.default_account.title"))
    }
}
