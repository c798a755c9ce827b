package app.billpay.compose

import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import d1.Text
import q0.RowScope
import t3.TextAlign

/**
 * Button contents for the bill-pay menu.
 */
object BillpayMenuComposables {
    /**
     * All three menu buttons pass the same textAlign expression so their labels align alike. A new
     * menu button should reuse it and the RowScope receiver.
     */
    val payeesButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = translate("mobile.billpay.menu.payees"),
                textAlign = TextAlign.h(TextAlign.b.a()),
            )
        }

    val scheduledPaymentsButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = translate("mobile.billpay.menu.scheduled-payments"),
                textAlign = TextAlign.h(TextAlign.b.a()),
            )
        }

    val paymentHistoryButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = translate("mobile.billpay.menu.payment-history"),
                textAlign = TextAlign.h(TextAlign.b.a()),
            )
        }
}
