package app.di

import am.b_2
import com.tortanix.android.networking.stores.quickaccess.QuickAccessAPI
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import xl.a_2

/**
 * Built over QuickAccessAPI, which QuickAccessApiDef makes from TortanixEngine.
 */
val QuickAccessStoreDef = { it: b_2, _: a_2 ->
    QuickAccessStore(
        it.f(QuickAccessAPI::class, null, null)
    )
}
