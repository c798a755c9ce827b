/*
 * Renders the deposit balance label as a plain Text from translate's result for the deposit detail
 * balance key, kept as one shared lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object DepositBalanceLabelContent {
    @Composable
    fun render() {
        Text(text = translate("deposit.detail.balance"))
    }

    val instance: @Composable () -> Unit = { render() }
}
