/*
 * Creates a RemoteDepositCameraViewModel for the RemoteDepositSide held in the scope. The side is
 * resolved by type, so the scope must provide one before this factory runs.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.ui.rdc.model.RemoteDepositCameraViewModel
import com.tortanix.android.ui.rdc.model.RemoteDepositSide
import org.koin.core.parameter.ParametersHolder

class RemoteDepositCameraFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val side = scope.get<RemoteDepositSide>()

        return RemoteDepositCameraViewModel(side)
    }
}
