/*
 * Renders the deposit summary title as translated text in titleMedium, centered across the full
 * available width, and exposes it as one shared composable lambda.
 */
package app.summary.subaccount

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.tortanix.android.config.app.translate

internal object DepositSummaryTitleContent {
    @Composable
    fun render() {
        // TextAlign.Center only centers visibly because fillMaxWidth stretches the Text to its
        // parent's width; without it the Text wraps its content.
        Text(
            text      = translate("deposit.detail.summary"),
            style     = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
            modifier  = Modifier.fillMaxWidth()
        )
    }

    val instance: @Composable () -> Unit = { render() }
}
