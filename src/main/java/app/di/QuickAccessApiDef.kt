package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.quickaccess.QuickAccessAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Wraps TortanixEngine, and QuickAccessStoreDef takes this API in turn.
 */
val QuickAccessApiDef = { it: Scope, _: ParametersHolder ->
    QuickAccessAPI(
        it.get<TortanixEngine>()
    )
}
