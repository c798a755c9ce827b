/*
 * Label of the real-time payments status row, whose value is that flag's name; render draws it and
 * instance wraps it.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

/* compiled from: SubAccountDetailDialog.kt */
object RealTimePaymentsStatusLabel {
    @Composable
    fun render() {
        Text(translate("wireinfo.realTimePayments.status.label"))
    }

    val instance: @Composable () -> Unit = { render() }
}
