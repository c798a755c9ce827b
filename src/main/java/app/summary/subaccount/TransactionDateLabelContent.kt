/*
 * Renders the transaction date row label as a plain Text from translate's result for its
 * history-detail key, held in one shared lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object TransactionDateLabelContent {
    @Composable
    fun render() {
        Text(text = translate("historyView.modal.historyDetail.transactionDate"))
    }

    val instance: @Composable () -> Unit = { render() }
}
