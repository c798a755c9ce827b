package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class CertMaturesLabel implements Function2 {

    /**
     * Holds no fields, so one instance serves all calls. Its key -153406263 matches
     * certMaturesLabel in SubAccountDetailLambdas.
     */
    public static final CertMaturesLabel INSTANCE = new CertMaturesLabel();

    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-153406263, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-21.<anonymous> (SubAccountDetailDialog.kt:380)");
            }
            q1_2.b(AppI18nKt.translate("cards.cert.matures"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        // Taken only when the low two bits of changed are 2 and composer.s() is true, so no text
        // is emitted.
        composer.z();
    }

    @Override // Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
