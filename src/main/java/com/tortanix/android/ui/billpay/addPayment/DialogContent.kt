/*
 * Draws dialog content that shows the amount icon with a click callback tied to the dismiss action
 * given at construction. Compose calls invoke, which forwards to drawContent. That method skips
 * work when the caller reports nothing changed. Otherwise it caches a callback in the composer's
 * remembered slot and hands it, with the icon, to p1_2.a.
 */
package com.tortanix.android.ui.billpay.addPayment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.billpay.addpayment.BillpayComposables
import d1.p1_2

internal class DialogContent(private val onDismiss: () -> Unit) : (Composer, Int) -> Unit {
    private fun callDismiss(action: () -> Unit) {
        action.invoke()
    }

    fun drawContent(composer: Composer, changed: Int) {
        // Low two bits equal to 2 mean the caller reports its inputs unchanged. Only then, and
        // only while the composer is skipping, is the whole group skipped.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end run only while a trace is active, and they are paired around the
            // drawing.
            if (isTraceInProgress()) {
                traceEventStart(
                    1631299398, changed, -1,
                    "com.tortanix.android.ui.billpay.addPayment.BillpayMakePaymentFragment.MakePaymentDialog.<anonymous>.<anonymous> (BillpayMakePaymentFragment.kt:365)"
                )
            }
            // The replace group around the remembered slot is closed before drawing, so the slot
            // keeps a fixed position across recompositions.
            composer.startReplaceGroup(609430936)
            val invalid = composer.changed(onDismiss)
            val action = onDismiss
            var remembered = composer.rememberedValue()
            // Rebuild the click callback only when the dismiss action changed
            if (invalid || remembered == Composer.Empty) {
                // The cached lambda captures the current onDismiss, so after the action changes
                // the old one is never called.
                remembered = { callDismiss(action) }
                composer.updateRememberedValue(remembered)
            }
            val function0 = remembered as () -> Unit
            composer.endReplaceGroup()
            p1_2.a(function0, null, false, null, BillpayComposables.getAmountIcon(), composer, 24576, 14)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, i: Int) {
        drawContent(composer, i)
    }
}
