package app.di

import am.b_2
import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectAPI
import com.tortanix.android.ui.loanapp.model.LoanAppMenuViewModel
import vj.p_2
import xl.a_2

/**
 * Builds a LoanAppMenuViewModel from config, session and SessionRedirectAPI in scope.
 */
class LoanAppMenuViewModelDefinition : p_2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, parameters: a_2): ViewModel {
        // Arguments are positional, so their order must match the constructor.
        return LoanAppMenuViewModel(
            scope.f(TortanixConfig::class, null, null),
            scope.f(MMSession::class, null, null),
            scope.f(SessionRedirectAPI::class, null, null)
        )
    }
}
