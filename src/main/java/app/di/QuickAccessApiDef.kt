package app.di

import am.b_2
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.quickaccess.QuickAccessAPI
import xl.a_2

/**
 * Wraps TortanixEngine, and QuickAccessStoreDef takes this API in turn.
 */
val QuickAccessApiDef = { it: b_2, _: a_2 ->
    QuickAccessAPI(
        it.f(TortanixEngine::class, null, null)
    )
}
