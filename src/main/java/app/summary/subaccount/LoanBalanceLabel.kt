/*
 * Label drawn next to a loan's formatted balance in the detail sheet; instance offers render as a
 * lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

/* compiled from: SubAccountDetailDialog.kt */
object LoanBalanceLabel {
    @Composable
    fun render() {
        Text(translate("cards.loan.balance"))
    }

    val instance: @Composable () -> Unit = { render() }
}
