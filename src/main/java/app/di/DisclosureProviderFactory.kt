package app.di

import am.b_2
import androidx.lifecycle.s0_2
import app.disclosure.DisclosureViewModel
import com.tortanix.android.networking.stores.disclosures.DisclosureAPI
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

/**
 * Produces a DisclosureViewModel over the DisclosureAPI found by class.
 */
class DisclosureProviderFactory : p_2<b_2, a_2, s0_2> {
    override fun invoke(scope: b_2, parameters: a_2): s0_2 = DisclosureViewModel(
        disclosureAPI = scope.f(q0_2.b(DisclosureAPI::class.java), null, null)
    )
}
