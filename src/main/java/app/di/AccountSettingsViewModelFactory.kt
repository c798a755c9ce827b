package app.di

import am.b_2
import androidx.lifecycle.s0_2
import app.more.AccountSettingsViewModel
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

/**
 * Builds an AccountSettingsViewModel from three lookups by class; named arguments keep each value
 * bound to its own parameter.
 */
class AccountSettingsViewModelFactory : p_2<b_2, a_2, s0_2> {
    override fun invoke(scope: b_2, parameters: a_2): s0_2 = AccountSettingsViewModel(
        accountSettingsAPI = scope.f(q0_2.b(AccountSettingsAPI::class.java), null, null),
        userInfoStore = scope.f(q0_2.b(UserInfoStore::class.java), null, null),
        multiFactorAuthenticationAPI = scope.f(q0_2.b(MultiFactorAuthenticationAPI::class.java), null, null)
    )
}
