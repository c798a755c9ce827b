package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class LoanAvailableLabel implements Function2 {

    public static final LoanAvailableLabel INSTANCE = new LoanAvailableLabel();

    /**
     * changed = 10 gives 10 & 3 = 2, so emitting depends on composer.s(). changed = 9 gives 1 and
     * always emits the label.
     */
    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(1961504817, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-13.<anonymous> (SubAccountDetailDialog.kt:273)");
            }
            q1_2.b(AppI18nKt.translate("cards.loan.available"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        composer.z();
    }

    /**
     * A non-Number changed throws ClassCastException here, before anything is emitted.
     */
    @Override // Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
