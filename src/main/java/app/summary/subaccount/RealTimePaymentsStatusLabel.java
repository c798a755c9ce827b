package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class RealTimePaymentsStatusLabel implements Function2 {

    public static final RealTimePaymentsStatusLabel INSTANCE = new RealTimePaymentsStatusLabel();

    /**
     * With changed = 6, 6 & 3 gives 2, so composer.s() decides. With changed = 1 or 0, the label
     * is always emitted.
     */
    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                // Q here and P below are each guarded by ComposerKt.H(). Keep the two guards
                // matching so Q and P stay paired.
                ComposerKt.Q(-1413392685, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-10.<anonymous> (SubAccountDetailDialog.kt:221)");
            }
            q1_2.b(AppI18nKt.translate("wireinfo.realTimePayments.status.label"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
