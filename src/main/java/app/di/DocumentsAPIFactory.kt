package app.di

import am.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.documents.DocumentsAPI
import vj.Function2
import xl.ParametersHolder

/**
 * Wraps the scope's TortanixEngine in a new DocumentsAPI on every call.
 */
class DocumentsAPIFactory : Function2<Scope, ParametersHolder, DocumentsAPI> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DocumentsAPI {
        val tortanixEngine = scope.get<TortanixEngine>()
        return DocumentsAPI(tortanixEngine)
    }
}
