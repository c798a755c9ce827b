/*
 * Renders as plain text the translated string for the transfers form's message-from key.
 */
package app.hra.navigation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal val FromTextLambda: @Composable () -> Unit = {
    Text(
        translate("transfers.form.message.from"),
    )
}
