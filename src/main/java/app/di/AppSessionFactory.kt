package app.di

import am.b_2
import androidx.lifecycle.s0_2
import biometric.BiometricLoginStore
import app.login.LoginScreenParams
import app.login.LoginStepQueue
import app.login.LoginViewModel
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.app.AppI18n
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.stores.login.LoginAPI
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import kotlin.jvm.internal.q0_2
import vj.p_2
import xl.a_2

/**
 * Produces a LoginViewModel from eleven dependencies, each looked up by class with both other
 * arguments null.
 */
class AppSessionFactory : p_2<b_2, a_2, s0_2> {
    override fun invoke(scope: b_2, parameters: a_2): s0_2 {
        // All lookups and casts finish before construction, so any null or mistyped dependency
        // throws here and no LoginViewModel is created.
        val loginAPI = scope.f(q0_2.b(LoginAPI::class.java), null, null) as LoginAPI
        val tortanixConfig = scope.f(q0_2.b(TortanixConfig::class.java), null, null) as TortanixConfig
        val appConfig = scope.f(q0_2.b(AppConfig::class.java), null, null) as AppConfig
        val appI18n = scope.f(q0_2.b(AppI18n::class.java), null, null) as AppI18n
        val mmSession = scope.f(q0_2.b(MMSession::class.java), null, null) as MMSession
        val userInfoStore = scope.f(q0_2.b(UserInfoStore::class.java), null, null) as UserInfoStore
        val sharedPreferencesStore = scope.f(q0_2.b(SharedPreferencesStore::class.java), null, null) as SharedPreferencesStore
        val loginStepQueue = scope.f(q0_2.b(LoginStepQueue::class.java), null, null) as LoginStepQueue
        val quickAccessStore = scope.f(q0_2.b(QuickAccessStore::class.java), null, null) as QuickAccessStore
        val biometricLoginStore = scope.f(q0_2.b(BiometricLoginStore::class.java), null, null) as BiometricLoginStore
        val loginScreenParams = scope.f(q0_2.b(LoginScreenParams::class.java), null, null) as LoginScreenParams
        // Named arguments bind each value to its parameter, so reordering the lookups above does
        // not change which value reaches which parameter.
        return LoginViewModel(
            loginAPI = loginAPI,
            tortanixConfig = tortanixConfig,
            appConfig = appConfig,
            appI18n = appI18n,
            mmSession = mmSession,
            userInfoStore = userInfoStore,
            sharedPreferencesStore = sharedPreferencesStore,
            loginStepQueue = loginStepQueue,
            quickAccessStore = quickAccessStore,
            biometricLoginStore = biometricLoginStore,
            loginScreenParams = loginScreenParams
        )
    }
}
