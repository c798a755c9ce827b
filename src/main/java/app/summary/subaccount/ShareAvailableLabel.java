package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class ShareAvailableLabel implements Function2 {

    /**
     * Stateless singleton. Keep 419914820 equal in SubAccountDetailLambdas and in the ComposerKt.Q
     * call below.
     */
    public static final ShareAvailableLabel INSTANCE = new ShareAvailableLabel();

    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(419914820, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-2.<anonymous> (SubAccountDetailDialog.kt:80)");
            }
            q1_2.b(AppI18nKt.translate("cards.share.available"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.H()) {
                ComposerKt.P();
                return;
            }
            return;
        }
        // Only when (changed & 3) == 2 and composer.s() is true. The available label is not
        // emitted on this path.
        composer.z();
    }

    @Override // Function2
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
