/*
 * Resolves a DocumentsAPI from the Koin scope by type and wraps it in a new DocumentsStore on
 * every invoke, with that API as the store's only dependency.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.documents.DocumentsAPI
import com.tortanix.android.networking.stores.documents.DocumentsStore
import org.koin.core.parameter.ParametersHolder

class DocumentsStoreFactory : Function2<Scope, ParametersHolder, DocumentsStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentsStore {
        val documentsAPI = scope.get<DocumentsAPI>()
        return DocumentsStore(documentsAPI)
    }
}
