/*
 * Translated label beside a loan's formatted payoff amount in the detail sheet; instance exposes
 * render as a lambda.
 */
package app.summary.subaccount

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

/* compiled from: SubAccountDetailDialog.kt */
object LoanPayoffLabel {
    @Composable
    fun render() {
        Text(translate("cards.loan.payoff"))
    }

    val instance: @Composable () -> Unit = { render() }
}
