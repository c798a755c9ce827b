/*
 * Wraps the OutstandingNSFAPI resolved from the Koin scope in an OutstandingNSFStore.
 */
package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.nsf.OutstandingNSFAPI
import com.tortanix.android.networking.stores.nsf.OutstandingNSFStore
import org.koin.core.parameter.ParametersHolder

/**
 * Call parameters are ignored, so each resolution depends only on the scope's OutstandingNSFAPI.
 */
val OutstandingNSFStoreDef = { it: Scope, _: ParametersHolder ->
    OutstandingNSFStore(
        it.get<OutstandingNSFAPI>()
    )
}
