/*
 * Koin definition that builds an MFAPromptViewModel from the multi-factor API and the MFAAuthStore
 * in scope; parameters are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.mfa.model.MFAPromptViewModel
import org.koin.core.parameter.ParametersHolder

class MFAPromptViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // API first, store second, matching the constructor's parameter order.
        return MFAPromptViewModel(
            scope.get<MultiFactorAuthenticationAPI>(),
            scope.get<MFAAuthStore>()
        )
    }
}
