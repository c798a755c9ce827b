package app.di

import am.b_2
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.landetor.LandeTorAPI
import com.tortanix.android.networking.stores.landetor.LandeTorStore
import com.tortanix.android.ui.landetor.model.LandeTorViewModel
import vj.p_2
import xl.a_2

/**
 * Builds a LandeTorViewModel from the messaging API and store in scope, in constructor
 * order; parameters is unused.
 */
class LandeTorViewModelDefinition : p_2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, parameters: a_2): ViewModel {
        return LandeTorViewModel(
            scope.f(LandeTorAPI::class, null, null),
            scope.f(LandeTorStore::class, null, null)
        )
    }
}
