package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class RoutingLabel implements Function2 {

    /**
     * Stateless shared instance. Key -1542352856 matches routingLabel in SubAccountDetailLambdas
     * and the ComposerKt.Q call below.
     */
    public static final RoutingLabel INSTANCE = new RoutingLabel();

    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(-1542352856, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-5.<anonymous> (SubAccountDetailDialog.kt:119)");
            }
            q1_2.b(AppI18nKt.translate("mobile.wireinfo.routing-label"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        // Reached only when (changed & 3) == 2 and composer.s() is true. Nothing is emitted.
        composer.z();
    }

    @Override // Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
