package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.rcc.RCCAPI
import org.koin.core.parameter.ParametersHolder

/**
 * Built from TortanixEngine; RCCViewModelDef passes this API to RemoteControlCardsViewModel.
 */
val RCCApiDef = { it: Scope, _: ParametersHolder ->
    RCCAPI(
        it.get<TortanixEngine>()
    )
}
