/*
 * Holds shared composable lambdas with translated text for the scheduled bill payment details: a
 * title and two button labels as RowScope content, and an amount label with no receiver.
 */
package ui.billpay.scheduled

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object BillpayScheduledComposableSingletons {
    /**
     * Each lambda is created once with the object, so callers reuse the same instance rather than
     * building a new one on every composition.
     */
    val detailsTitleLambda: @Composable RowScope.() -> Unit =
        { Text(translate("mobile.billpay.scheduled-payments.details.title")) }
    val amountLabelLambda: @Composable () -> Unit =
        { Text(translate("mobile.billpay.scheduled-payments.details.amount")) }
    val stopPaymentButtonLambda: @Composable RowScope.() -> Unit =
        { Text(translate("mobile.billpay.scheduled-payments.details.button.stop-payment")) }
    val saveButtonLambda: @Composable RowScope.() -> Unit =
        { Text(translate("mobile.billpay.scheduled-payments.details.button.save")) }
}
