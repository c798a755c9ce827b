package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class LoanPaymentLabel implements Function2 {

    public static final LoanPaymentLabel INSTANCE = new LoanPaymentLabel();

    /**
     * changed = 14 gives 14 & 3 = 2, so composer.s() decides. changed = 12 gives 0 and always
     * emits the payment label.
     */
    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                // Called only when ComposerKt.H() is true. P below runs under the same guard.
                ComposerKt.Q(1123258202, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-17.<anonymous> (SubAccountDetailDialog.kt:309)");
            }
            q1_2.b(AppI18nKt.translate("cards.loan.payment"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        composer.z();
    }

    @Override // Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
