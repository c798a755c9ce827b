package app.settings

import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text

object SettingsComposables {
    /**
     * Passes the translated default-account modal title to Text, with RowScope as the lambda's receiver.
     */
    val DefaultAccountTitleLambda: (@Composable (RowScope.() -> Unit)) = {
        Text(translate("settings.modal.default_account.title"))
    }
}
