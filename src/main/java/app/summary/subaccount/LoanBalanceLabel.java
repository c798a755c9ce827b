package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class LoanBalanceLabel implements Function2 {

    /**
     * Stateless singleton. Its key -1650640902 is kept equal to the one SubAccountDetailLambdas
     * uses for loanBalanceLabel.
     */
    public static final LoanBalanceLabel INSTANCE = new LoanBalanceLabel();

    /**
     * changed = 2 reaches composer.s(). changed = 3 gives 3 & 3 = 3, so the balance label is
     * emitted without asking.
     */
    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-1650640902, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-12.<anonymous> (SubAccountDetailDialog.kt:267)");
            }
            q1_2.b(AppI18nKt.translate("cards.loan.balance"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
