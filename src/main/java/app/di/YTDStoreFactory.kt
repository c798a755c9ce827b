/*
 * Wraps the scope's YTDAPI in a new YTDStore.
 */
package app.di

import com.tortanix.android.networking.stores.ytd.YTDAPI
import com.tortanix.android.networking.stores.ytd.YTDStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class YTDStoreFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Throws if no YTDAPI is defined for this scope.
        val ytdAPI: YTDAPI = scope.get()
        return YTDStore(ytdAPI)
    }
}
