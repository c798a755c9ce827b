package app.di

import am.b_2
import androidx.lifecycle.s0_2
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.ui.disclosures.model.AvailableDisclosuresViewModel
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

/**
 * Builds an AvailableDisclosuresViewModel over the DisclosureStore found by class.
 */
class AvailableDisclosuresViewModelFactory : p_2<b_2, a_2, s0_2> {
    override fun invoke(scope: b_2, parameters: a_2): s0_2 = AvailableDisclosuresViewModel(
        disclosureStore = scope.f(q0_2.b(DisclosureStore::class.java), null, null)
    )
}
