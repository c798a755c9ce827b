/*
 * Builds a PostLoginEmailStatementsViewModel for Koin from the EmailStore and the EmailAPI, both
 * resolved from the calling scope.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.email.EmailAPI
import com.tortanix.android.networking.stores.email.EmailStore
import com.tortanix.android.ui.loginProcess.postLogin.statements.model.PostLoginEmailStatementsViewModel
import org.koin.core.parameter.ParametersHolder

class PostLoginEmailStatementsViewModelDefinition() : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // The store comes first and the API second, as the constructor expects; the
        // ParametersHolder is ignored.
        return PostLoginEmailStatementsViewModel(
                scope.get<EmailStore>(EmailStore::class, null, null),
                scope.get<EmailAPI>(EmailAPI::class, null, null)
        )
    }
}
