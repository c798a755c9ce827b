/*
 * Renders the deposit cash label as a plain Text from translate's result for its deposit detail
 * key, held in one shared lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object DepositCashLabelContent {
    @Composable
    fun render() {
        Text(text = translate("deposit.detail.cash"))
    }

    val instance: @Composable () -> Unit = { render() }
}
