/*
 * Renders the pay-button label as a translated string that takes the payee's name as its argument.
 */
package com.tortanix.android.ui.billpay.payee

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee

// Label of the pay button shown in the payee details
class PayButtonContent(
    private val payee: BillPayPayee
) {

    @Composable
    fun Content(scope: RowScope) {
        Text(text = translate("mobile.billpay.payee-details.button.pay", payee.name))
    }

    /**
     * Lets an instance stand in wherever a composable function taking a RowScope is expected, by
     * delegating straight to Content.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        Content(scope)
    }
}
