/*
 * Builds the AccountSettingsViewModel from three scope lookups: the account settings API, the user
 * info store and the multi-factor authentication API.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.more.AccountSettingsViewModel
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import org.koin.core.parameter.ParametersHolder

class AccountSettingsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Lookups run in argument order; if one throws, no view model is built. The call parameters
     * are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = AccountSettingsViewModel(
        accountApi = scope.get<AccountSettingsAPI>(),
        userInfoStore = scope.get<UserInfoStore>(),
        mfaApi = scope.get<MultiFactorAuthenticationAPI>()
    )
}
