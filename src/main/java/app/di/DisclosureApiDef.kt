package app.di

import org.koin.core.scope.Scope
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.disclosures.DisclosureAPI
import org.koin.core.parameter.ParametersHolder

/**
 * DisclosureAPI is built over TortanixEngine; the second lambda argument is ignored.
 */
val DisclosureApiDef = { it: Scope, _: ParametersHolder ->
    DisclosureAPI(
        it.get<TortanixEngine>()
    )
}
