/*
 * Draws one row of a lazy payee list. For the payee at the given index it shows the nickname (or
 * the name) and the account digits, and wires a click to a cached SelectPayeeAction. Compose calls
 * invoke, which forwards to drawPayeeItem. That method first folds its own change checks for the
 * item scope and index into the caller's flags, so it can skip the row when nothing relevant
 * changed.
 */
package com.tortanix.android.ui.billpay.addPayment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import app.helpers.lastDigits
import ui.components.material.FullScreenDialogState
import ui.components.listLine

internal class LazyPayeeItem(
    private val payees: List<BillPayPayee>,
    private val fragment: BillpayMakePaymentFragment,
    private val sheetState: FullScreenDialogState
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    fun drawPayeeItem(
        lazyItem: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // When the caller has not already reported the scope's state, it is compared here: 4 marks
        // changed and 2 unchanged. The index uses 32 and 16 the same way.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(lazyItem)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skips only when the masked flags equal 146 and the composer is skipping. For example,
        // changed = 128 with scope and index unchanged gives 128 + 2 + 16 = 146.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // index must lie within payees, or this throws.
            val payee = payees[index]
            composer.startReplaceGroup(1289938034)
            val nickname = payee.nickname ?: payee.name
            // Null when the payee has no account number, so the row then shows no digits.
            val accountDigits = payee.accountNumber?.let { lastDigits(it) }
            composer.startReplaceGroup(872899113)
            // The non-short-circuit or makes all three comparisons run on every pass. A change in
            // any of them rebuilds the action, so it never holds a stale fragment, payee or sheet
            // state.
            val invalid = composer.changedInstance(fragment) or composer.changedInstance(payee) or composer.changed(sheetState)
            var remembered = composer.rememberedValue()
            if (invalid || remembered == Composer.Empty) {
                remembered = SelectPayeeAction(fragment, payee, sheetState)
                composer.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            composer.endReplaceGroup()
            listLine(nickname, null, null, accountDigits, null, null, 0L, null, null, 0L, null, null, 0L, null, onClick, composer, 0, 0, 16374)
            // Closes the outer replace group opened before the payee fields were read. Groups must
            // close in the reverse order of opening.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        drawPayeeItem(p1, p2, p3, p4)
    }
}
