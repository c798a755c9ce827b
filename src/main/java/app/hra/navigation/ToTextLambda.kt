/*
 * Renders as plain text the translated string for the transfers form's message-to key.
 */
package app.hra.navigation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal val ToTextLambda: @Composable () -> Unit = {
    Text(
        translate("transfers.form.message.to"),
    )
}
