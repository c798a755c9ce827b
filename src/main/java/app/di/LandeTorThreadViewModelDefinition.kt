package app.di

import am.b_2
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.landetor.LandeTorAPI
import com.tortanix.android.networking.stores.landetor.LandeTorStore
import com.tortanix.android.networking.stores.landetor.model.response.SecureThread
import com.tortanix.android.ui.landetor.model.LandeTorThreadViewModel
import vj.p_2
import xl.a_2

/**
 * Builds a LandeTorThreadViewModel; parameters is never read.
 */
class LandeTorThreadViewModelDefinition : p_2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, parameters: a_2): ViewModel {
        // The SecureThread comes from scope like the API and store, not from parameters.
        return LandeTorThreadViewModel(
            scope.f(LandeTorAPI::class, null, null),
            scope.f(LandeTorStore::class, null, null),
            scope.f(SecureThread::class, null, null)
        )
    }
}
