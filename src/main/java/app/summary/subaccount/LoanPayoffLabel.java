package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class LoanPayoffLabel implements Function2 {

    public static final LoanPayoffLabel INSTANCE = new LoanPayoffLabel();

    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-1754696334, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-14.<anonymous> (SubAccountDetailDialog.kt:279)");
            }
            // Only the translated text is passed. Bits 1 to 16 of 131070 mark the sixteen
            // placeholder arguments that follow it.
            q1_2.b(AppI18nKt.translate("cards.loan.payoff"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        // This is the only path that emits no text: (changed & 3) == 2 and composer.s() is true.
        // Neither Q nor P is called here.
        composer.z();
    }

    @Override // Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
