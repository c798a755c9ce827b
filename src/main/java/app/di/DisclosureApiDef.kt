package app.di

import am.b_2
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.disclosures.DisclosureAPI
import xl.a_2

/**
 * DisclosureAPI is built over TortanixEngine; the second lambda argument is ignored.
 */
val DisclosureApiDef = { it: b_2, _: a_2 ->
    DisclosureAPI(
        it.f(TortanixEngine::class, null, null)
    )
}
