/*
 * Builds a ForgotPasswordViewModel for Koin by resolving a ForgotPasswordAPI from the calling
 * scope; the ParametersHolder is ignored, so callers cannot pass per-screen values through it.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.forgotpassword.ForgotPasswordAPI
import com.tortanix.android.ui.login.forgotpassword.ForgotPasswordViewModel
import org.koin.core.parameter.ParametersHolder

class ForgotPasswordViewModelDefinition() : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        return ForgotPasswordViewModel(scope.get<ForgotPasswordAPI>(ForgotPasswordAPI::class, null, null))
    }
}
