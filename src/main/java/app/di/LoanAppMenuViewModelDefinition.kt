/*
 * Koin definition that assembles a LoanAppMenuViewModel from configuration, the current MMSession
 * and the session redirect API, all resolved from scope; parameters are ignored.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectAPI
import com.tortanix.android.ui.loanapp.model.LoanAppMenuViewModel
import org.koin.core.parameter.ParametersHolder

class LoanAppMenuViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Order matches the constructor: config, session, then redirect API.
        return LoanAppMenuViewModel(
            scope.get<TortanixConfig>(),
            scope.get<MMSession>(),
            scope.get<SessionRedirectAPI>()
        )
    }
}
