/*
 * Draws the sticky header above a group of payees, choosing its title from the payee type given at
 * construction. Compose calls invoke, which forwards to drawHeader. The LazyItemScope argument is
 * accepted but not used for drawing.
 */
package com.tortanix.android.ui.billpay.addPayment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.tortanix.android.config.app.translate
import components.headers.phatHeader
import com.tortanix.android.networking.stores.billpay.model.BillPayPayeeType

internal class StickyHeaderContent(private val type: BillPayPayeeType) : (LazyItemScope, Composer, Int) -> Unit {

    fun drawHeader(
        stickyHeader: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Skips only when the masked flags equal 16 and the composer is skipping. The header text
        // depends only on type, which is fixed at construction.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1366484052, changed, -1,
                    "com.tortanix.android.ui.billpay.addPayment.BillpayMakePaymentFragment.MakePaymentScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BillpayMakePaymentFragment.kt:166)"
                )
            }
            // The when covers every BillPayPayeeType, so adding a value to the enum fails to
            // compile until a header is chosen for it. TRANSFER uses a fixed English title instead
            // of a translation key.
            val header = when (type) {
                BillPayPayeeType.BILL_PAY -> translate("mobile.billpay.payee-type.payee.header")
                BillPayPayeeType.P2P -> translate("mobile.billpay.payee-type.individual.header")
                BillPayPayeeType.TRANSFER -> "Transfer Payees"
            }
            phatHeader(header, null, null, null, null, composer, 0, 30)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        drawHeader(p1, p2, p3)
    }
}
