package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class FedNowXrefLabel implements Function2 {

    /**
     * Stateless singleton. Keep -250277168 equal here, in SubAccountDetailLambdas, and in the
     * ComposerKt.Q call below.
     */
    public static final FedNowXrefLabel INSTANCE = new FedNowXrefLabel();

    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-250277168, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-8.<anonymous> (SubAccountDetailDialog.kt:159)");
            }
            q1_2.b(AppI18nKt.translate("wireinfo.fednow.xref.label"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        composer.z();
    }

    /**
     * A non-Number changed throws ClassCastException. A null one throws NullPointerException at
     * intValue().
     */
    @Override // Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
