/*
 * Creates an AccountSettingsStore over the AccountSettingsAPI resolved from the scope; the call
 * parameters go unused, and the returned value is never null despite the Any? type.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.settings.AccountSettingsStore
import org.koin.core.parameter.ParametersHolder

class AccountSettingsStoreFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = AccountSettingsStore(
        api = scope.get<AccountSettingsAPI>()
    )
}
