package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class LoanRateLabel implements Function2 {

    /**
     * Holds no fields, so one instance is shared. Key 836447390 equals loanRateLabel's key in
     * SubAccountDetailLambdas.
     */
    public static final LoanRateLabel INSTANCE = new LoanRateLabel();

    /**
     * changed = 2 asks composer.s(). changed = 1 gives 1 & 3 = 1 and always emits the rate label.
     */
    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(836447390, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-19.<anonymous> (SubAccountDetailDialog.kt:356)");
            }
            q1_2.b(AppI18nKt.translate("cards.loan.rate"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
