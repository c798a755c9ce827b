package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;
import l1.t0_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class RealTimePaymentsTitle implements Function2 {

    public static final RealTimePaymentsTitle INSTANCE = new RealTimePaymentsTitle();

    /**
     * changed = 14 gives 2, so composer.s() decides. changed = 13 gives 1 and always emits the
     * title.
     */
    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-1054382896, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-9.<anonymous> (SubAccountDetailDialog.kt:211)");
            }
            // Same t0_2...m() value as the other two titles. Bit 16 is clear in 65534 because that
            // argument is filled.
            q1_2.b(AppI18nKt.translate("wireinfo.realTimePayments.title"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, t0_2.a.c(composer, t0_2.b).m(), composer, 0, 0, 65534);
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
