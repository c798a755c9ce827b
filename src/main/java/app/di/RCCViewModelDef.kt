package app.di

import org.koin.core.scope.Scope
import app.rcc.RemoteControlCardsViewModel
import com.tortanix.android.networking.stores.rcc.RCCAPI
import com.tortanix.android.networking.stores.rcc.RCCStore
import org.koin.core.parameter.ParametersHolder

/**
 * Builds RemoteControlCardsViewModel; RCCApiDef builds its RCCAPI from TortanixEngine.
 */
val RCCViewModelDef = { it: Scope, _: ParametersHolder ->
    RemoteControlCardsViewModel(
        it.get<RCCAPI>(),
        it.get<RCCStore>()
    )
}
