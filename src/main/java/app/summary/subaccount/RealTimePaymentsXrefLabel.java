package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class RealTimePaymentsXrefLabel implements Function2 {

    public static final RealTimePaymentsXrefLabel INSTANCE = new RealTimePaymentsXrefLabel();

    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-610802631, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-11.<anonymous> (SubAccountDetailDialog.kt:228)");
            }
            q1_2.b(AppI18nKt.translate("wireinfo.realTimePayments.xref.label"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        // Runs only when the low two bits of changed are exactly 2 and composer.s() is true. No
        // text is emitted on this path.
        composer.z();
    }

    /**
     * Untyped bridge. A non-Number changed makes the cast throw, and a null one throws
     * NullPointerException at intValue().
     */
    @Override // Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
