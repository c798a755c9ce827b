/*
 * Wraps the scope's MessageCenterAPI in a new MessageCenterStore.
 */
package app.di

import com.tortanix.android.networking.stores.messagecenter.MessageCenterAPI
import com.tortanix.android.networking.stores.messagecenter.MessageCenterStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MessageCenterStoreFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Throws if no MessageCenterAPI is defined for this scope.
        val api: MessageCenterAPI = scope.get()
        return MessageCenterStore(api)
    }
}
