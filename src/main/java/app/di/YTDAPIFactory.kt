/*
 * Builds a YTDAPI around the unqualified TortanixEngine in the scope.
 */
package app.di

import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.ytd.YTDAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class YTDAPIFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // The explicit nulls match the defaults of the parameterless get, so the lookup is by type
        // alone.
        val tortanixEngine: TortanixEngine = scope.get(null, null)
        return YTDAPI(tortanixEngine)
    }
}
