package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class ShareBalanceLabel implements Function2 {

    /**
     * Holds no fields, so one shared instance serves every call. Its key 1617807259 matches
     * shareBalanceLabel in SubAccountDetailLambdas.
     */
    public static final ShareBalanceLabel INSTANCE = new ShareBalanceLabel();

    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                ComposerKt.Q(1617807259, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-1.<anonymous> (SubAccountDetailDialog.kt:74)");
            }
            // Mask 131070 is 0x1FFFE. Bit 0 is clear for the text that is supplied, and bits 1 to
            // 16 are set for the sixteen null and zero arguments after it.
            q1_2.b(AppI18nKt.translate("cards.share.balance"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
