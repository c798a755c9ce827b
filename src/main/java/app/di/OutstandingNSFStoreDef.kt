package app.di

import am.b_2
import com.tortanix.android.networking.stores.nsf.OutstandingNSFAPI
import com.tortanix.android.networking.stores.nsf.OutstandingNSFStore
import xl.a_2

/**
 * Store built over OutstandingNSFAPI; each call yields a new instance.
 */
val OutstandingNSFStoreDef = { it: b_2, _: a_2 ->
    OutstandingNSFStore(
        it.f(OutstandingNSFAPI::class, null, null)
    )
}
