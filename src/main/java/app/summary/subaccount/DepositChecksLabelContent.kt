/*
 * Renders the deposit checks heading in titleMedium typography instead of the default text style,
 * so it reads as a section heading, and instance wraps render in one shared composable lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object DepositChecksLabelContent {
    @Composable
    fun render() {
        Text(
            text  = translate("deposit.detail.checks"),
            style = MaterialTheme.typography.titleMedium
        )
    }

    val instance: @Composable () -> Unit = { render() }
}
