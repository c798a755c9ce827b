package app.billpay.compose

import d1.q1_2

import e1.b_2

import g1.f_2

import o1.n_2
import o1.q_2

object AddPayeeIconLambda : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, changed: Int) {
        // z() replaces the body only when the low two bits of changed equal 2 (10 and 3 = 2, 3
        // does not) and s() is true.
        if ((changed and 3) == 2 && composer.s()) {
            composer.z()
        } else {
            if (q_2.H()) {
                q_2.Q(-209737396, changed, -1,
                        "com.example.android.ui.billpay.ComposableSingletons\$AddP2PPayeeDialogKt.lambda-2.<anonymous> (AddP2PPayeeDialog.kt:72)")
            }
            q1_2.b(f_2.a(b_2.a_2.a), null, null, 0L, composer, 48, 12)
            if (q_2.H()) {
                q_2.P()
            }
        }
    }
}
