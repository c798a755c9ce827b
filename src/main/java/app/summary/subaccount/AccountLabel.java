package app.summary.subaccount;

import com.tortanix.android.config.app.AppI18nKt;

import ij.Unit;

import l1.q1_2;

import o1.Composer;
import o1.ComposerKt;

import vj.Function2;

/* compiled from: SubAccountDetailDialog.kt */
public final class AccountLabel implements Function2 {

    public static final AccountLabel INSTANCE = new AccountLabel();

    /**
     * changed = 10 gives 10 & 3 = 2, so composer.s() decides. changed = 4 gives 0 and always emits
     * the account label.
     */
    public final void invoke(Composer composer, int changed) {
        // Skip the group when nothing changed and the composer allows skipping
        if ((changed & 3) != 2 || !composer.s()) {
            if (ComposerKt.H()) {
                // ComposerKt.H() guards both Q here and P below. Keep the two guards matching.
                ComposerKt.Q(-505342455, changed, -1, "com.tortanix.android.ui.summary.history.infinite.ComposableSingletons$SubAccountDetailDialogKt.lambda-4.<anonymous> (SubAccountDetailDialog.kt:100)");
            }
            q1_2.b(AppI18nKt.translate("mobile.wireinfo.account-label"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
