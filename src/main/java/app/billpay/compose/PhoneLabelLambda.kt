package app.billpay.compose

import com.tortanix.android.config.app.translate

import d1.z3_2

import o1.n_2
import o1.q_2

object PhoneLabelLambda : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, changed: Int) {
        // z() replaces the body only when the low two bits of changed equal 2 and s() is true; 2
        // and 3 = 2 passes.
        if ((changed and 3) == 2 && composer.s()) {
            composer.z()
        } else {
            if (q_2.H()) {
                // This key must match the one registered in AddPayeeDialogSingletons.
                q_2.Q(-1311146723, changed, -1,
                        "com.example.android.ui.billpay.ComposableSingletons\$AddP2PPayeeDialogKt.lambda-6.<anonymous> (AddP2PPayeeDialog.kt:142)")
            }
            z3_2.b(translate("mobile.billpay.add-p2p-payee.payee-info.phone"), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            if (q_2.H()) {
                q_2.P()
            }
        }
    }
}
