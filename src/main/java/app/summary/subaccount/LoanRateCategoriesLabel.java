package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;
import l1.t0_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class LoanRateCategoriesLabel implements Function2 {

    public static final LoanRateCategoriesLabel INSTANCE = new LoanRateCategoriesLabel();

    /**
     * changed = 6 defers to composer.s(). changed = 5 gives 1 and always emits.
     */
    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(2138325971, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-18.<anonymous> (SubAccountDetailDialog.kt:331)");
            }
            // Mask 65534 is 0xFFFE, so bit 16 is clear because the t0_2...n() value fills that
            // argument. Plain labels pass null there with 131070.
            q1_2.b(AppI18nKt.translate("cards.loan.rate.categories"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, t0_2.a.c(composer, t0_2.b).n(), composer, 0, 0, 65534);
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
