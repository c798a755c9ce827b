package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.stores.quickaccess.QuickAccessAPI
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import org.koin.core.parameter.ParametersHolder

/**
 * Built over QuickAccessAPI, which QuickAccessApiDef makes from TortanixEngine.
 */
val QuickAccessStoreDef = { it: Scope, _: ParametersHolder ->
    QuickAccessStore(
        it.get<QuickAccessAPI>()
    )
}
