/*
 * Creates a DocumentsViewModel from a DocumentsStore and a DisclosureStore, both looked up by type
 * in the given scope.
 */
package app.di

import androidx.lifecycle.ViewModel
import app.documents.viewmodel.DocumentsViewModel
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.documents.DocumentsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DocumentsFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // The documents store is resolved first. If it or the disclosure store is missing, the
        // lookup throws and no view model is built.
        val documentsStore: DocumentsStore = scope.get()
        val disclosureStore: DisclosureStore = scope.get()
        return DocumentsViewModel(documentsStore, disclosureStore)
    }
}
