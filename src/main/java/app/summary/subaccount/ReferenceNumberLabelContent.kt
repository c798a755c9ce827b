/*
 * Holds the reference number label directly as a lambda showing translate's result for its
 * history-detail key, with no separate render function.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object ReferenceNumberLabelContent {
    val instance: @Composable () -> Unit = {
        Text(text = translate("historyView.modal.historyDetail.referenceNumber"))
    }
}
