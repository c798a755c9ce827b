package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import l1.t0_2

internal object DepositDistributionLabelContent {
    @Composable
    fun render() {
        // Styled with t0_2.c.m like the titles, which sets this section heading apart from plain
        // row labels.
        Text(
            text  = translate("deposit.detail.distribution"),
            style = t0_2.c.m
        )
    }

    val instance: @Composable () -> Unit = { render() }
}
