/*
 * Renders the check button's label as a plain Text from translate's result for its history-detail
 * key, held in one reusable composable lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object CheckButtonLabelContent {
    @Composable
    fun render() {
        Text(text = translate("historyView.modal.historyDetail.check.button"))
    }

    val instance: @Composable () -> Unit = { render() }
}
