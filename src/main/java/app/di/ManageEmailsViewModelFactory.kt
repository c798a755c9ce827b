/*
 * Creates a ManageEmailsViewModel from four scope lookups: the app config, the email store, the
 * email API and the disclosure store.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.email.EmailAPI
import com.tortanix.android.networking.stores.email.EmailStore
import com.tortanix.android.ui.settings.email.model.ManageEmailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ManageEmailsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // Lookups run in the constructor's argument order. The first type with no definition
        // throws, and the later lookups are not attempted.
        val tortanixConfig: TortanixConfig = scope.get()
        val emailStore: EmailStore = scope.get()
        val emailApi: EmailAPI = scope.get()
        val disclosureStore: DisclosureStore = scope.get()
        return ManageEmailsViewModel(tortanixConfig, emailStore, emailApi, disclosureStore)
    }
}
