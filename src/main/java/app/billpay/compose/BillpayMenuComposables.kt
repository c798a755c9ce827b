/*
 * Supplies three row-scoped composable lambdas for use as button content, each a centered Text
 * with a translated label. As object vals they are created once and reused, and the translate
 * lookup runs on each composition.
 */
package app.billpay.compose

import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.text.style.TextAlign

/**
 * Button contents for the bill-pay menu.
 */
object BillpayMenuComposables {
    /**
     * TextAlign.Center centers the lines within the Text's own width, which matters when a long
     * translation wraps onto several lines.
     */
    val payeesButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = translate("mobile.billpay.menu.payees"),
                textAlign = TextAlign.Center,
            )
        }

    val scheduledPaymentsButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = translate("mobile.billpay.menu.scheduled-payments"),
                textAlign = TextAlign.Center,
            )
        }

    val paymentHistoryButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = translate("mobile.billpay.menu.payment-history"),
                textAlign = TextAlign.Center,
            )
        }
}
