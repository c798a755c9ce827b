package app.di

import am.b_2
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectAPI
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnAPI
import com.tortanix.android.ui.sso.model.SSOViewModel
import vj.p_2
import xl.a_2

/**
 * Builds an SSOViewModel from SingleSignOnAPI and SessionRedirectAPI, in that order; parameters is
 * never read.
 */
class SSOViewModelDefinition : p_2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, parameters: a_2): ViewModel {
        return SSOViewModel(
            scope.f(SingleSignOnAPI::class, null, null),
            scope.f(SessionRedirectAPI::class, null, null)
        )
    }
}
