/*
 * Renders the balance row label as a plain Text from translate's result for the history-detail
 * balance key, exposed once as a composable lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object BalanceLabelContent {
    @Composable
    fun render() {
        Text(text = translate("historyView.modal.historyDetail.balance"))
    }

    val instance: @Composable () -> Unit = { render() }
}
