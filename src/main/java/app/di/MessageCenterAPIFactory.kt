/*
 * Builds a MessageCenterAPI on top of the TortanixEngine found in the scope.
 */
package app.di

import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.messagecenter.MessageCenterAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MessageCenterAPIFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // The parameterless get looks up by type alone, and it throws when no engine is defined.
        val engine: TortanixEngine = scope.get()
        return MessageCenterAPI(engine)
    }
}
