package app.di

import am.b_2
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.settings.AccountSettingsStore
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

class AccountSettingsStoreFactory : p_2<b_2, a_2, Any?> {
    /**
     * The API lookup is cast, so a null or mistyped result throws before the store exists.
     */
    override fun invoke(scope: b_2, parameters: a_2): Any = AccountSettingsStore(
        accountSettingsAPI = scope.f(q0_2.b(AccountSettingsAPI::class.java), null, null) as AccountSettingsAPI
    )
}
