/*
 * Renders the amount row label as a plain Text showing what translate returns for its
 * history-detail key, held in one reusable composable lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object AmountLabelContent {
    @Composable
    fun render() {
        Text(text = translate("historyView.modal.historyDetail.amount"))
    }

    val instance: @Composable () -> Unit = { render() }
}
