package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class LoanPaymentSatisfiedLabel implements Function2 {

    public static final LoanPaymentSatisfiedLabel INSTANCE = new LoanPaymentSatisfiedLabel();

    /**
     * changed = 2 lets composer.s() decide. changed = 0 emits the text regardless.
     */
    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-1795654001, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-15.<anonymous> (SubAccountDetailDialog.kt:287)");
            }
            // This key comes from summary.loanDetail, unlike the cards.loan keys the other loan
            // labels use.
            q1_2.b(AppI18nKt.translate("summary.loanDetail.paymentSatisfied"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        composer.z();
    }

    /**
     * Always returns Unit.INSTANCE. Callers get nothing else back.
     */
    @Override // Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
