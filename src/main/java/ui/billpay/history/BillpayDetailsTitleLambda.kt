/*
 * Supplies a RowScope-receiver composable that shows as Text the translated bill payment history
 * details title.
 */
package ui.billpay.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal val BillpayDetailsTitleLambda: @Composable RowScope.() -> Unit = {
    // Text with default styling
    Text(translate(key = "mobile.billpay.payment-history.details.title"))
}
