/*
 * Creates an MFAAuthStore over the MultiFactorAuthenticationAPI resolved from the scope.
 */
package app.di

import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MFAAuthStoreFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Throws when the scope has no MultiFactorAuthenticationAPI, so no store is built.
        val api: MultiFactorAuthenticationAPI = scope.get()
        return MFAAuthStore(api)
    }
}
