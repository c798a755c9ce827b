/*
 * Renders the history detail dialog title in titleMedium, centered across the full width, and
 * wraps it in one shared composable lambda.
 */
package app.summary.subaccount

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.tortanix.android.config.app.translate

internal object HistoryDetailTitleContent {
    @Composable
    fun render() {
        // The style is read during composition, so the title follows whatever MaterialTheme is
        // current where it is shown.
        val titleStyle = MaterialTheme.typography.titleMedium
        // fillMaxWidth gives the Text its parent's width, which TextAlign.Center needs in order to
        // center the title visibly.
        Text(
            text      = translate("historyView.modal.historyDetail.title"),
            style     = titleStyle,
            textAlign = TextAlign.Center,
            modifier  = Modifier.fillMaxWidth()
        )
    }

    val instance: @Composable () -> Unit = { render() }
}
