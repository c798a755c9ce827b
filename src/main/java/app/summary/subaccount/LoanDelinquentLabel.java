package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class LoanDelinquentLabel implements Function2 {

    /**
     * Stateless shared instance. Key 1048978490 matches loanDelinquentLabel in
     * SubAccountDetailLambdas and the ComposerKt.Q call below.
     */
    public static final LoanDelinquentLabel INSTANCE = new LoanDelinquentLabel();

    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(1048978490, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-16.<anonymous> (SubAccountDetailDialog.kt:291)");
            }
            q1_2.b(AppI18nKt.translate("cards.loan.delinquent"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        // Reached only when the low two bits of changed equal 2 and composer.s() is true. The
        // label is skipped then.
        composer.z();
    }

    @Override // Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
