/*
 * Koin definition that builds an SSOViewModel from the single sign-on and session redirect APIs in
 * scope; parameters are not read.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectAPI
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnAPI
import com.tortanix.android.ui.sso.model.SSOViewModel
import org.koin.core.parameter.ParametersHolder

class SSOViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // SingleSignOnAPI precedes SessionRedirectAPI to match the constructor.
        return SSOViewModel(
            scope.get<SingleSignOnAPI>(),
            scope.get<SessionRedirectAPI>()
        )
    }
}
