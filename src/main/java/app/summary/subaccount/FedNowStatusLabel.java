package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class FedNowStatusLabel implements Function2 {

    /**
     * Holds no fields, so one instance is shared. Key 709780458 equals fedNowStatusLabel's key in
     * SubAccountDetailLambdas.
     */
    public static final FedNowStatusLabel INSTANCE = new FedNowStatusLabel();

    /**
     * changed = 2 asks composer.s(). changed = 0 gives 0 & 3 = 0 and always emits the status
     * label.
     */
    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(709780458, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-7.<anonymous> (SubAccountDetailDialog.kt:152)");
            }
            q1_2.b(AppI18nKt.translate("wireinfo.fednow.status.label"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
