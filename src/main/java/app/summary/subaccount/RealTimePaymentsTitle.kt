/*
 * Heading of a share's real-time payments section, styled titleMedium like the wire and FedNow
 * headings; instance holds render as a composable lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

/* compiled from: SubAccountDetailDialog.kt */
object RealTimePaymentsTitle {
    @Composable
    fun render() {
        Text(translate("wireinfo.realTimePayments.title"), style = MaterialTheme.typography.titleMedium)
    }

    val instance: @Composable () -> Unit = { render() }
}
