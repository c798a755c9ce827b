package app.billpay.compose

import com.tortanix.android.config.app.translate

import d1.z3_2

import o1.n_2
import o1.q_2

import q0.n1_2

object SaveButtonLambda : Function3<n1_2, n_2, Int, Unit> {
    override fun invoke(textButtonScope: n1_2, composer: n_2, changed: Int) {
        // The mask 0x11 keeps bits 0 and 4, and only 16 passes: 48 and 0x11 = 16, while 17 fails.
        // The two-argument lambdas test different bits.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.z()
        } else {
            if (q_2.H()) {
                q_2.Q(-184041956, changed, -1,
                        "com.example.android.ui.billpay.ComposableSingletons\$AddP2PPayeeDialogKt.lambda-3.<anonymous> (AddP2PPayeeDialog.kt:88)")
            }
            z3_2.b(translate("mobile.billpay.add-p2p-payee.button.save"), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            if (q_2.H()) {
                q_2.P()
            }
        }
    }
}
