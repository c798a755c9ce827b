package app.billpay.compose

import com.tortanix.android.config.app.translate

import d1.z3_2

import o1.n_2
import o1.q_2

object NicknameLabelLambda : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, changed: Int) {
        // The body is replaced by z() only when the low two bits of changed equal 2 (7 and 3 = 3
        // fails) and s() is true.
        if ((changed and 3) == 2 && composer.s()) {
            composer.z()
        } else {
            if (q_2.H()) {
                // This key must match the one registered in AddPayeeDialogSingletons.
                q_2.Q(1448638501, changed, -1,
                        "com.example.android.ui.billpay.ComposableSingletons\$AddP2PPayeeDialogKt.lambda-5.<anonymous> (AddP2PPayeeDialog.kt:118)")
            }
            z3_2.b(translate("mobile.billpay.add-p2p-payee.payee-info.nickname"), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            if (q_2.H()) {
                q_2.P()
            }
        }
    }
}
