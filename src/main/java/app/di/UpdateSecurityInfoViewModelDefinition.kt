/*
 * Builds an UpdateSecurityInfoViewModel for Koin from two scope-resolved dependencies: the
 * MultiFactorAuthenticationAPI and the MFAAuthStore.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.settings.securityinfo.model.UpdateSecurityInfoViewModel
import org.koin.core.parameter.ParametersHolder

class UpdateSecurityInfoViewModelDefinition() : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The API comes first and the store second, following the constructor; the
        // ParametersHolder is not used, and a missing definition for either makes Koin's get
        // throw.
        return UpdateSecurityInfoViewModel(
                scope.get<MultiFactorAuthenticationAPI>(MultiFactorAuthenticationAPI::class, null, null),
                scope.get<MFAAuthStore>(MFAAuthStore::class, null, null)
        )
    }
}
