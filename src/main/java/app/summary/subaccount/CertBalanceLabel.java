package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class CertBalanceLabel implements Function2 {

    public static final CertBalanceLabel INSTANCE = new CertBalanceLabel();

    /**
     * changed = 6 gives 2 and leaves the choice to composer.s(). changed = 0 always emits the
     * balance label.
     */
    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(529415314, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-20.<anonymous> (SubAccountDetailDialog.kt:374)");
            }
            q1_2.b(AppI18nKt.translate("cards.cert.balance"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        composer.z();
    }

    /**
     * Untyped entry point. changed must be a Number, and null throws NullPointerException at
     * intValue().
     */
    @Override // Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
