/*
 * Draws the screen body, passing it the value that BillpayMakePaymentFragment.stateValue reads
 * from sheetVisible. Compose calls invoke, which forwards to drawBody.
 */
package com.tortanix.android.ui.billpay.addPayment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import components.controls.screenBody
import o1.x1_2

internal class ScreenBodyContent(private val sheetVisible: x1_2) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, i: Int) {
        drawBody(composer, i)
    }

    fun drawBody(composer: Composer, changed: Int) {
        // Skips the group only when the caller reports its inputs unchanged (low two bits equal to
        // 2) and the composer is skipping. Otherwise the value is read again, so the body follows
        // its current state.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -714590, changed, -1,
                    "com.tortanix.android.ui.billpay.addPayment.BillpayMakePaymentFragment.MakePaymentScreen.<anonymous>.<anonymous>.<anonymous> (BillpayMakePaymentFragment.kt:232)"
                )
            }
            screenBody(BillpayMakePaymentFragment.stateValue(sheetVisible), null, composer, 0, 2)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
