package app.di

import am.b_2
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.rcc.RCCAPI
import xl.a_2

/**
 * Built from TortanixEngine; RCCViewModelDef passes this API to RemoteControlCardsViewModel.
 */
val RCCApiDef = { it: b_2, _: a_2 ->
    RCCAPI(
        it.f(TortanixEngine::class, null, null)
    )
}
