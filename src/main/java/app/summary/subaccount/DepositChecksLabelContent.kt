package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import l1.t0_2

internal object DepositChecksLabelContent {
    @Composable
    fun render() {
        // Same heading style as distribution, but unlike the titles it is not centered or
        // stretched to full width.
        Text(
            text  = translate("deposit.detail.checks"),
            style = t0_2.c.m
        )
    }

    val instance: @Composable () -> Unit = { render() }
}
