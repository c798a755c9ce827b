package app.summary.subaccount

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object DepositDistributionLabelContent {
    @Composable
    fun render() {
        // Styled with MaterialTheme.typography.titleMedium like the titles, which sets this section heading apart from plain
        // row labels.
        Text(
            text  = translate("deposit.detail.distribution"),
            style = MaterialTheme.typography.titleMedium
        )
    }

    val instance: @Composable () -> Unit = { render() }
}
