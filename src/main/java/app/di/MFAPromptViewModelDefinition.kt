package app.di

import am.b_2
import androidx.lifecycle.ViewModel
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.ui.mfa.model.MFAPromptViewModel
import vj.p_2
import xl.a_2

/**
 * Builds an MFAPromptViewModel from the MFA API and MFAAuthStore in scope; parameters is never
 * read.
 */
class MFAPromptViewModelDefinition : p_2<b_2, a_2, ViewModel> {
    override fun invoke(scope: b_2, parameters: a_2): ViewModel {
        return MFAPromptViewModel(
            scope.f(MultiFactorAuthenticationAPI::class, null, null),
            scope.f(MFAAuthStore::class, null, null)
        )
    }
}
