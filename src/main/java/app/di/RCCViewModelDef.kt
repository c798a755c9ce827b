package app.di

import am.b_2
import app.rcc.RemoteControlCardsViewModel
import com.tortanix.android.networking.stores.rcc.RCCAPI
import com.tortanix.android.networking.stores.rcc.RCCStore
import xl.a_2

/**
 * Builds RemoteControlCardsViewModel; RCCApiDef builds its RCCAPI from TortanixEngine.
 */
val RCCViewModelDef = { it: b_2, _: a_2 ->
    RemoteControlCardsViewModel(
        it.f(RCCAPI::class, null, null),
        it.f(RCCStore::class, null, null)
    )
}
