/*
 * Renders the deposit check amount label as a plain Text from translate's result for its deposit
 * detail key, kept as one lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object DepositCheckAmountLabelContent {
    @Composable
    fun render() {
        Text(text = translate("deposit.detail.check.amount"))
    }

    val instance: @Composable () -> Unit = { render() }
}
