/*
 * Builds a CheckImageStore for Koin by resolving the CheckImageAPI from the calling scope and
 * handing it over; the ParametersHolder passed in is never read.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.checkimage.CheckImageAPI
import com.tortanix.android.networking.stores.checkimage.CheckImageStore
import org.koin.core.parameter.ParametersHolder

class CheckImageStoreDefinition() : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any {
        return CheckImageStore(scope.get<CheckImageAPI>(CheckImageAPI::class, null, null))
    }
}
