package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.documents.DocumentsAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Wraps the scope's TortanixEngine in a new DocumentsAPI on every call.
 */
class DocumentsAPIFactory : Function2<Scope, ParametersHolder, DocumentsAPI> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentsAPI {
        val tortanixEngine = scope.get<TortanixEngine>()
        return DocumentsAPI(tortanixEngine)
    }
}
