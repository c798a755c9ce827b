package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;
import l1.t0_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class FedNowTitle implements Function2 {

    public static final FedNowTitle INSTANCE = new FedNowTitle();

    /**
     * changed = 6 defers to composer.s(). changed = 1 always emits the title.
     */
    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(2028588327, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-6.<anonymous> (SubAccountDetailDialog.kt:142)");
            }
            // Uses the same t0_2...m() value as WireinfoTitle and RealTimePaymentsTitle. Mask
            // 65534 keeps bit 16 clear for it.
            q1_2.b(AppI18nKt.translate("wireinfo.fednow.title"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, t0_2.a.c(composer, t0_2.b).m(), composer, 0, 0, 65534);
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
