package app.di

import am.b_2
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.messagecenter.MessageCenterAPI
import com.tortanix.android.networking.stores.messagecenter.MessageCenterStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.settings.AccountSettingsStore
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnStore
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.summary.SummaryViewModel
import vj.p_2
import xl.a_2

/**
 * Builds a SummaryViewModel from seven scope entries; parameters is never read.
 */
class SummaryViewModelDefinition : p_2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, parameters: a_2): ViewModel {
        // Arguments are positional: config, the message center API and store, then the summary,
        // SSO and settings stores, and the MFA API last.
        return SummaryViewModel(
            scope.f(TortanixConfig::class, null, null),
            scope.f(MessageCenterAPI::class, null, null),
            scope.f(MessageCenterStore::class, null, null),
            scope.f(AccountSummaryStore::class, null, null),
            scope.f(SingleSignOnStore::class, null, null),
            scope.f(AccountSettingsStore::class, null, null),
            scope.f(MultiFactorAuthenticationAPI::class, null, null)
        )
    }
}
