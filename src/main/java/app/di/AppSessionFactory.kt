/*
 * Assembles a LoginViewModel from eleven dependencies resolved by type from the Koin scope. All
 * lookups run first, in the order written, and are then passed by name to the constructor, so a
 * failure in any lookup stops before the view model exists. The call parameters are never read;
 * LoginScreenParams also comes from the scope rather than from them.
 */
package app.di

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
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
import org.koin.core.parameter.ParametersHolder

class AppSessionFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val loginAPI = scope.get<LoginAPI>()
        val tortanixConfig = scope.get<TortanixConfig>()
        val appConfig = scope.get<AppConfig>()
        val appI18n = scope.get<AppI18n>()
        val mmSession = scope.get<MMSession>()
        val userInfoStore = scope.get<UserInfoStore>()
        val sharedPreferencesStore = scope.get<SharedPreferencesStore>()
        val loginStepQueue = scope.get<LoginStepQueue>()
        val quickAccessStore = scope.get<QuickAccessStore>()
        val biometricLoginStore = scope.get<BiometricLoginStore>()
        val loginScreenParams = scope.get<LoginScreenParams>()
        // The constructor's names differ from the local ones: the LoginStepQueue is handed over as
        // loginProcessTracker, the SharedPreferencesStore as prefs, and the UserInfoStore as
        // userInfo.
        return LoginViewModel(
            api = loginAPI,
            config = tortanixConfig,
            appConfig = appConfig,
            i18n = appI18n,
            session = mmSession,
            userInfo = userInfoStore,
            prefs = sharedPreferencesStore,
            loginProcessTracker = loginStepQueue,
            quickAccess = quickAccessStore,
            biometricStore = biometricLoginStore,
            loginScreenParams = loginScreenParams
        )
    }
}
