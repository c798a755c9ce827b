package app.di

import am.b_2
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.mfa.model.MFAEmailOrPhoneSelectionViewModel
import vj.p_2
import xl.a_2

/**
 * Builds an MFAEmailOrPhoneSelectionViewModel that needs only the MFA API from scope; parameters
 * is unused.
 */
class MFAEmailOrPhoneSelectionViewModelDefinition : p_2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, parameters: a_2): ViewModel {
        return MFAEmailOrPhoneSelectionViewModel(scope.f(MultiFactorAuthenticationAPI::class, null, null))
    }
}
