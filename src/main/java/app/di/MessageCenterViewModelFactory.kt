/*
 * Creates a MessageCenterViewModel that receives both the MessageCenterStore and the
 * MessageCenterAPI from the scope.
 */
package app.di

import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.messagecenter.MessageCenterAPI
import com.tortanix.android.networking.stores.messagecenter.MessageCenterStore
import com.tortanix.android.ui.messagecenter.model.MessageCenterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MessageCenterViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel {
        // The store is resolved before the API. Whether the two share one API instance depends on
        // how MessageCenterAPI is defined.
        val store: MessageCenterStore = scope.get()
        val api: MessageCenterAPI = scope.get()
        return MessageCenterViewModel(store, api)
    }
}
