/*
 * Renders the deposit date label as a plain Text from translate's result for its deposit detail
 * key, held in one lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object DepositDateLabelContent {
    @Composable
    fun render() {
        Text(text = translate("deposit.detail.date"))
    }

    val instance: @Composable () -> Unit = { render() }
}
