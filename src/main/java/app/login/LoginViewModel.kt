/*
 * Drives the login screen. It holds screen state in a StateFlow, keeps the typed username,
 * password and extra field in Compose state, and turns user actions into dialogs, biometric steps
 * and a call to the login API. On creation it loads the downtime message and system status in
 * parallel, checks the minimum app version and reads saved preferences. A login runs through
 * startLogin, which on success fills the user info store, the step queue and the session, then
 * either offers biometric setup or calls completeLogin, which marks the session logged in, saves
 * or clears the remembered username, wipes the password and navigates. The biometricStep field
 * decides whether credentials come from the text fields (Enroll) or from the biometric store
 * (Login); buildBiometricPrompt switches it to Login and startBiometricEnrollment switches it back
 * to Enroll.
 */
package app.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import biometric.BiometricLoginStore
import app.helpers.isNotNullOrBlank
import app.login.menu.LoginMenu
import app.login.menu.LoginMenuItemType
import app.providers.BiometricProvider
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.app.AppI18n
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.features.LoginExtraType
import com.tortanix.android.config.tortanix.features.TortanixLocale
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.login.LoginAPI
import com.tortanix.android.networking.stores.login.model.request.LoginRequest
import com.tortanix.android.networking.stores.login.model.response.SystemStatusResponse
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.ui.login.biometric.model.LoginData
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.config.app.translate
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import logcat.logcat
import org.koin.java.KoinJavaComponent
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * All collaborators arrive through the constructor. loginScreenParams is public, and after a
 * successful login its skipPostLogin flag is passed to the step queue.
 */
class LoginViewModel(
    private val api: LoginAPI,
    private val config: TortanixConfig,
    private val appConfig: AppConfig,
    private val i18n: AppI18n,
    private val session: MMSession,
    private val userInfo: UserInfoStore,
    private val prefs: SharedPreferencesStore,
    private val loginProcessTracker: LoginStepQueue,
    private val quickAccess: QuickAccessStore,
    private val biometricStore:  BiometricLoginStore,
    val loginScreenParams: LoginScreenParams,
) : ViewModel() {

    /**
     * Immutable snapshot of the screen. Every change goes through copy inside mutableState.update,
     * so any field not named keeps its value. loading starts true and the init block sets it false
     * once the startup loads finish. downtimeMessage holds a translation key until a custom
     * message replaces it.
     */
    data class State(
        val loading: Boolean = true,
        val dialog: LoginDialog? = null,
        val logoTaps: Int = 0,
        val downtimeMessage: String = "loginerror.LOGIN_SERVER_UNAVAILABLE",
        val systemStatus: SystemStatusResponse = SystemStatusResponse(),
        val needsUpdate: Boolean = false,
        val locale: TortanixLocale = TortanixLocale.SystemDefault,
        val menuItems: List<LoginMenuItemType> = listOf(),
        val biometricStep: BiometricStep = BiometricStep.Enroll,
        val allowBiometricLogin: Boolean = false,
        val allowRememberUsername: Boolean = false,
        val rememberUsernameWarning: Boolean = false,
        val rememberUsername: Boolean = false,
    )

    /**
     * State has a single dialog slot, so at most one dialog is shown at a time. Each show method
     * replaces whatever dialog was there, and closeDialog sets the slot back to null.
     */
    sealed interface LoginDialog {
        data class Error(val title: String, val message: String) : LoginDialog
        data class LogoutMessage(val reason: LogoutReason, val title: String, val message: String) : LoginDialog
        /**
         * updating is true when the biometric store already holds a stored login at the moment
         * showBiometricSetup runs.
         */
        data class SetupBiometrics(val updating: Boolean) : LoginDialog
        data object EnrollmentOptions : LoginDialog
        data object RememberUsernameWarning : LoginDialog
        data object LanguageSelector : LoginDialog
    }

    /**
     * Only this class writes the state; the UI observes the read-only state flow.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    /**
     * The text fields live in Compose snapshot state rather than in State, so loginEnabledState, a
     * derivedStateOf, tracks them automatically.
     */
    private val usernameState = mutableStateOf("")
    var username: String
        get() = usernameState.value
        /**
         * The setter is private. The UI changes the value only through onUsernameChanged, and the
         * init block may fill it from the saved username.
         */
        private set(value) { usernameState.value = value }

    private val passwordState = mutableStateOf("")
    var password: String
        get() = passwordState.value
        private set(value) { passwordState.value = value }

    private val extraState = mutableStateOf("")
    var extra: String
        get() = extraState.value
        private set(value) { extraState.value = value }

    /**
     * Recomputed whenever username, password or extra changes. For example, with extra type none,
     * username "a" and password "b" enable login even when extra is blank. With any other extra
     * type, a blank extra keeps login disabled.
     */
    private val loginEnabledState = derivedStateOf {
        !username.isNullOrBlank() &&
        !password.isNullOrBlank() && when (config.public.features.login.extra) {
            LoginExtraType.none -> true
            else -> !extra.isNullOrBlank()
        }
    }
    val loginEnabled: Boolean by loginEnabledState

    init {
        viewModelScope.launch {
            // The two network loads run in parallel. Both turn a Try.Error into a default value,
            // so awaiting them below does not fail on an API error.
            val downtimeMessage = async { loadDowntimeMessage() }
            val systemStatus = async { loadSystemStatus() }
            // requiresUpdate stays false unless the config demands a minimum version. A missing or
            // non-numeric minimum becomes 0 and never exceeds the build code. For example, a
            // minimum of "5200" gives true and "5000" gives false.
            val requiresUpdate = config.public.features.mobileApp.minimumVersionOptions.run {
                if (!androidMinimumVersionRequired) false
                // 5163 is the version code of this build
                else 5163 < (androidMinimumVersion?.toIntOrNull() ?: 0)
            }

            // A single update, so the UI sees loading drop to false together with all the loaded
            // values. rememberUsername is true only when remembering is allowed and a non-blank
            // username was saved.
            mutableState.update {
                it.copy(
                    loading = false,
                    downtimeMessage = downtimeMessage.await(),
                    systemStatus = systemStatus.await(),
                    needsUpdate = requiresUpdate,
                    locale = prefs.locale.get(),
                    menuItems = LoginMenu().build(),
                    allowBiometricLogin = biometricStore.isEnabled && biometricStore.hasStoredLogin(),
                    allowRememberUsername = appConfig.allowRememberUsername,
                    rememberUsernameWarning = appConfig.showRememberUsernameWarning,
                    rememberUsername = appConfig.allowRememberUsername && isNotNullOrBlank(prefs.username),
                )
            }

            // Reads the state just written, so the field is prefilled only when rememberUsername
            // turned out true.
            if (mutableState.value.rememberUsername) {
                username = prefs.username.orEmpty()
            }

            // The biometric provider is set up only when a stored login can be used and no forced
            // update is pending.
            if (mutableState.value.allowBiometricLogin && !requiresUpdate) {
                biometricStore.withProvider(BiometricProvider.default())
            }
        }
    }

    fun onUsernameChanged(newValue: String) { username = newValue }
    fun onPasswordChanged(newValue: String) {  password = newValue }
    fun onExtraChanged(newValue: String) {  extra = newValue }
    /**
     * Turning the option on while the warning is configured shows the warning dialog instead of
     * changing the value. Turning it off always applies at once.
     */
    fun onRememberUsernameChanged(checked: Boolean) {
        if (checked && mutableState.value.rememberUsernameWarning) showRememberUsernameWarning()
        else updateRememberUsername(checked)
    }

    /**
     * Inactive taps are ignored. The count lives in State and is not reset here, so the tenth tap
     * and every tap after it call setDemoMode(true).
     */
    fun onLogoTapped(active: Boolean) {
        if (!active) return
        val tapped = mutableState.updateAndGet { it.copy(logoTaps = it.logoTaps + 1) }
        if (tapped.logoTaps >= 10) {
            appConfig.setDemoMode(true)
            logcat { "Demo mode enabled" }
        }
    }

    /**
     * In the Enroll step, the credentials just typed are saved, with extra kept only when an extra
     * field is configured, and the login is finished. In the Login step, the stored credentials
     * are checked and startLogin signs in with them.
     */
    fun handleBiometricClick(context: Context, onStartLoginProcess: () -> Unit) {
        when (mutableState.value.biometricStep) {
            BiometricStep.Enroll -> {
                val extraTyped = if (config.public.features.login.extra != LoginExtraType.none) extra else null
                val loginData = LoginData(username, password, extraTyped)
                biometricStore.storeLoginData(loginData)
                completeLogin(onStartLoginProcess)
            }

            BiometricStep.Login -> {
                val loginData = biometricStore.loadLoginData()
                // A missing stored login also hides the biometric option by clearing
                // allowBiometricLogin.
                if (loginData == null) {
                    showError(
                        "mobile.login.biometric.error.title",
                        "mobile.login.biometric.error.unavailable"
                    )
                    mutableState.update { it.copy(allowBiometricLogin = false) }
                } else startLogin(context, onStartLoginProcess)
            }
        }
    }

    /**
     * In the Enroll step an error never blocks the session: whether or not a dialog is shown, the
     * login that already succeeded is completed. In the Login step, errors stop the loading
     * indicator, and cancel-type codes show nothing.
     */
    fun handleBiometricError(code: Int, onStartLoginProcess: () -> Unit) {
        when (mutableState.value.biometricStep) {
            BiometricStep.Enroll -> {
                when (code) {
                    BiometricPrompt.ERROR_USER_CANCELED,
                    BiometricPrompt.ERROR_CANCELED,
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                        // do not count as an error
                    }
                    else -> {
                        showError(
                            "mobile.login.biometric.error.title",
                            "mobile.login.biometric.update.error"
                        )
                    }
                }

                // Runs for every code, cancellations included, so skipping enrollment still
                // finishes the login.
                completeLogin(onStartLoginProcess)
            }

            BiometricStep.Login -> {
                mutableState.update { it.copy(loading = false) }
                when (code) {
                    BiometricPrompt.ERROR_USER_CANCELED,
                    BiometricPrompt.ERROR_CANCELED,
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                        // do not count as an error
                    }

                    // A lockout clears the stored credentials and hides the biometric option, so a
                    // later login must use typed credentials and enroll again.
                    BiometricPrompt.ERROR_LOCKOUT,
                    BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                        biometricStore.storeLoginData(null)
                        showError(
                            "mobile.login.biometric.error.title",
                            "mobile.login.biometric.error.invalid"
                        )
                        mutableState.update { it.copy(allowBiometricLogin = false) }
                    }

                    else -> {
                        showError(
                            "mobile.login.biometric.error.title",
                            "mobile.login.biometric.error.unknown"
                        )
                    }
                }
            }
        }
    }

    /**
     * Calling this switches the step to Login as a side effect. Any click or error handled
     * afterwards follows the Login branches until startBiometricEnrollment sets Enroll again.
     * Confirmation is turned off in the prompt.
     */
    fun buildBiometricPrompt(): BiometricPrompt.PromptInfo {
        mutableState.update { it.copy(biometricStep = BiometricStep.Login) }
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(translate("mobile.login.biometric.title"))
            .setNegativeButtonText(translate("mobile.login.biometric.cancel"))
            .setConfirmationRequired(false)
            .build()
    }

    /**
     * Chooses by two config flags. With both the enrollment link and open-account on, the options
     * dialog is shown. With only one on, it navigates straight to that route. With neither,
     * nothing happens. A blank or missing workflow URL falls back to openAccount/start.
     */
    fun handleEnrollmentNavigation(onNavigate: (SessionRedirectTarget) -> Unit) {
        val autoEnrollment = config.public.features.userEnrollment.autoEnrollEnabled
        val openAccount = config.public.features.openAccount.mobileAppEnabled
        val enrollRoute = if (autoEnrollment) "autoEnrollment" else "userEnrollment"
        val openAccountRoute = config.public.features.workflows.mobileAppURL.orEmpty()
            .ifBlank { "openAccount/start" }

        if (config.public.features.mobileApp.loginOptions.showEnrollmentLink && openAccount) {
            showEnrollmentOptions()
        } else if (config.public.features.mobileApp.loginOptions.showEnrollmentLink) {
            onNavigate(SessionRedirectTarget.Tortanix(enrollRoute))
        } else if (openAccount) {
            onNavigate(SessionRedirectTarget.Tortanix(openAccountRoute))
        }
    }

    /**
     * When biometrics are unsupported, the dialog is skipped and the login finishes directly.
     */
    fun showBiometricSetup(supported: Boolean, onStartLoginProcess: () -> Unit) {
        if (!supported) completeLogin(onStartLoginProcess)
        else {
            val updating = biometricStore.hasStoredLogin()
            mutableState.update { it.copy(
                dialog = LoginDialog.SetupBiometrics(updating)
            ) }
        }
    }

    /**
     * Tries the store app URI first. If starting it throws, for example because no app handles
     * market links, the same listing opens through the web URL. A configured app ID takes
     * precedence over this app's own package name.
     */
    fun openStoreListing(context: Context) {
        val packageId = config.public.android.appID ?: context.packageName
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageId"))
            )
        } catch (e: Exception) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageId")
                )
            )
        }
    }

    /**
     * Resolves credentials by step. In the Login step it reads the biometric store and returns
     * early with an error dialog if nothing is stored. Otherwise it uses the typed fields and
     * sends extra as null when no extra field is configured. The destructured locals shadow the
     * properties, so the coroutine below uses the chosen credentials.
     */
    private fun startLogin(context: Context, onStartLoginProcess: () -> Unit) {
        val (username, password, extra) = if (mutableState.value.biometricStep == BiometricStep.Login) {
            val loginData = biometricStore.loadLoginData()
            if (loginData == null) {
                showError(
                    "mobile.login.biometric.error.title",
                    "mobile.login.biometric.error.unavailable"
                )
                return
            }

            Triple(loginData.username, loginData.password, loginData.extra)
        } else Triple(
            username,
            password,
            if (config.public.features.login.extra == LoginExtraType.none) null else extra
        )

        viewModelScope.launch {
            mutableState.update { it.copy(loading = true) }

            // On failure, disabled, closed or expired accounts also drop the stored biometric
            // login so it is not offered again. Every failure ends loading and shows an error
            // built by toLoginErrorMessage.
            val (headers, loginResponse) = when (val result = api.doLogin(LoginRequest(username, password, extra))) {
                is Try.Success -> result.success
                is Try.Error -> {
                    val error = result.error
                    when (error.codifiedErrorCode) {
                        APIErrorCode.ACCOUNT_DISABLED,
                        APIErrorCode.ACCOUNT_CLOSED,
                        APIErrorCode.PASSWORD_EXPIRED -> {
                            biometricStore.storeLoginData(null)
                            mutableState.update { it.copy(allowBiometricLogin = false) }
                        }

                        else -> {}
                    }

                    mutableState.update { it.copy(loading = false) }
                    showError("loginerror.title", error.toLoginErrorMessage())
                    return@launch
                }
            }

            refreshConfigAndI18n()
            session.clearCache()

            // The username stored here is the one actually sent. In the Login step it comes from
            // the biometric store rather than the text field.
            userInfo.apply {
                this.userInfo = loginResponse.userInfo
                this.username = username
                this.userInfo?.securityEmailLabels = loginResponse.securityEmailLabels
            }
            // The server's step list goes to the queue together with the screen's skipPostLogin
            // flag, before the session fields are set.
            loginProcessTracker.setSteps(loginResponse.loginProcessSteps, loginScreenParams.skipPostLogin)
            session.apply {
                sessionID = headers["X-Session-ID"]
                redirectAuthKey = headers["X-Redirect-Auth-Key"]
                deviceID = loginResponse.userInfo.deviceID
                deviceName = loginResponse.userInfo.deviceName
                loginProcessComplete = loginResponse.registered
                // Server values are clamped: the timeout in minutes to 3 minutes through 1 hour,
                // and the padding in seconds to 0 through 2 minutes. For example, a timeout of 1
                // becomes 3 minutes, 90 becomes 1 hour, and a padding of 300 becomes 2 minutes.
                sessionDuration = config.public.base.sessionTimeout.toDuration(DurationUnit.MINUTES)
                    .coerceIn(3.toDuration(DurationUnit.MINUTES)..1.toDuration(DurationUnit.HOURS))
                sessionPaddingDuration = config.public.base.sessionTimeoutPadding.toDuration(DurationUnit.SECONDS)
                    .coerceIn(0.toDuration(DurationUnit.SECONDS)..2.toDuration(DurationUnit.MINUTES))
            }

            // Biometric setup is offered only after a typed-credential login, outside demo mode,
            // with biometrics enabled. If the stored credentials compare equal to these, setup is
            // skipped. Otherwise the setup dialog appears only when strong biometrics report
            // success from canAuthenticate.
            if (mutableState.value.biometricStep != BiometricStep.Login && !appConfig.isDemoMode() && biometricStore.isEnabled) {
                val storedLogin = LoginData(username, password, extra)
                if (storedLogin == biometricStore.loadLoginData()) {
                    completeLogin(onStartLoginProcess)
                    return@launch
                }

                val biometricManager = BiometricManager.from(context)
                val supported = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
                    BiometricManager.BIOMETRIC_SUCCESS
                showBiometricSetup(supported, onStartLoginProcess)
            } else completeLogin(onStartLoginProcess)
        }
    }

    fun showEnrollmentOptions() {
        mutableState.update { it.copy(
            dialog = LoginDialog.EnrollmentOptions
        ) }
    }

    fun showLanguageSelector() {
        mutableState.update { it.copy(dialog = LoginDialog.LanguageSelector) }
    }

    /**
     * Expected after a successful login. The remembered username is saved or cleared only for
     * typed-credential logins outside demo mode, so a biometric login leaves it as it was. The
     * password field is emptied before navigating.
     */
    fun completeLogin(onNavigate: () -> Unit) {
        session.didLogin()
        if (mutableState.value.biometricStep != BiometricStep.Login && !appConfig.isDemoMode()) {
            prefs.username = if (mutableState.value.rememberUsername) username else null
        }
        // The token update runs only when QuickAccessImpl reports a valid token, and it runs in
        // the background, so navigation does not wait for it.
        if (QuickAccessImpl.hasValidToken) viewModelScope.launch {
            quickAccess.updateToken.clearAndGetData()
        }

        password = ""
        onNavigate()
    }

    /**
     * Selecting the current locale does nothing. Otherwise the state changes only after
     * i18n.updateLocale returns.
     */
    fun setLocale(locale: TortanixLocale) {
        if (locale == mutableState.value.locale) return
        viewModelScope.launch {
            i18n.updateLocale(locale)
            mutableState.update { it.copy(locale = locale) }
        }
    }

    fun updateRememberUsername(checked: Boolean) {
        mutableState.update { it.copy(
            rememberUsername = checked
        ) }
    }

    /**
     * Maps each known reason to a title key and a message key. A user logout may carry its own
     * message, which replaces the default. Any other reason returns without showing a dialog.
     */
    fun showLogoutMessage(reason: LogoutReason) {
        val (title, message) = when (reason) {
            is LogoutReason.UserLogout -> "logout.dialog.title" to (reason.message ?: "logout.userLogout")
            is LogoutReason.Timeout -> "logout.dialog.title" to "logout.userInactive"
            is LogoutReason.ServerLogout -> "logout.dialog.title" to "logout.userUnauthorized"
            is LogoutReason.CloudflareBlocked -> "logout.dialog.title" to "loginerror.cloudflare.message"
            is LogoutReason.AccountDisabled -> "logout.dialog.title.account-disabled" to "loginerror.LOGIN_DISABLED"
            is LogoutReason.UserSession -> "logout.dialog.title" to "logout.sessionExpired"
            else -> return
        }

        mutableState.update { it.copy(
            dialog = LoginDialog.LogoutMessage(reason, title, message)
        ) }
    }

    fun showRememberUsernameWarning() {
        mutableState.update { it.copy(dialog = LoginDialog.RememberUsernameWarning) }
    }

    fun closeDialog() = mutableState.update { it.copy(dialog = null) }

    /**
     * Like the other show methods, this sets only the dialog and leaves loading untouched, so
     * callers that turned loading on reset it themselves.
     */
    fun showError(title: String, message: String) =
        mutableState.update { it.copy(dialog = LoginDialog.Error(title, message)) }

    /**
     * Sets the Enroll step before starting, so startLogin uses the typed fields even after a
     * biometric prompt moved the step to Login.
     */
    fun startBiometricEnrollment(context: Context, onStartLoginProcess: () -> Unit) {
        mutableState.update { it.copy(biometricStep = BiometricStep.Enroll) }
        startLogin(context, onStartLoginProcess)
    }

    /**
     * Turns biometric login off in three places: the fingerprint flag, the stored credentials and
     * the enabled flag.
     */
    fun clearBiometricCredentials() {
        biometricStore.apply {
            setFingerprintDisabled(true)
            storeLoginData(null)
            isEnabled = false
        }
    }

    /**
     * Only stops the loading indicator; the dialog, step and fields keep their values.
     */
    fun resetState() { mutableState.update { it.copy(loading = false) } }

    private suspend fun loadDowntimeMessage(): String {
        // Returns the default key when custom messages are disabled. An error or an empty list
        // also gives the default key.
        if (!config.public.features.login.customDowntimeMessageEnabled) return "loginerror.LOGIN_SERVER_UNAVAILABLE"
        return when (val result = api.getDowntimeMessage()) {
            is Try.Success -> result.success.downtimeMessages.firstOrNull() ?: "loginerror.LOGIN_SERVER_UNAVAILABLE"
            is Try.Error -> "loginerror.LOGIN_SERVER_UNAVAILABLE"
        }
    }

    /**
     * Any error yields a default SystemStatusResponse, so startup proceeds without a status from
     * the server.
     */
    private suspend fun loadSystemStatus(): SystemStatusResponse =
        when (val result = api.getSystemStatus()) {
            is Try.Success -> result.success
            is Try.Error -> SystemStatusResponse()
        }

    /**
     * Maps an API error to a message. DATABASE_UNAVAILABLE reuses the downtime message loaded at
     * startup. Bad credentials get a separate key in the Login step. A code from 49 through 58
     * gets its own key, for example 52 gives loginerror.code.52. Anything else falls back to the
     * error's string form.
     */
    private fun TortanixError.toLoginErrorMessage() =
        when (codifiedErrorCode) {
            APIErrorCode.DATABASE_UNAVAILABLE -> mutableState.value.downtimeMessage
            APIErrorCode.INVALID_CREDENTIALS -> when (mutableState.value.biometricStep) {
                BiometricStep.Login -> "loginerror.LOGIN_WRONG_USR_PASS.biometric"
                else -> "loginerror.LOGIN_WRONG_USR_PASS"
            }

            else -> if (code in 49..58) "loginerror.code." + code.toString()
            else toString()
        }

    // Starts the refresh in the background and returns without waiting for it
    private suspend fun refreshConfigAndI18n() = viewModelScope.launch {
        mutableState.update { it.copy(loading = true) }
        // Both refreshes start at once, so awaiting the i18n one first does not delay the config
        // one.
        val i18nRefresh = async { i18n.refreshI18n(true) }
        val configRefresh = async { config.refreshConfigs(true) }
        val i18nResult = i18nRefresh.await()
        val configResult = configRefresh.await()

        // The pair is built only when both refreshes succeed.
        if (i18nResult is Try.Success && configResult is Try.Success) {
            i18nResult.success to configResult.success
        }
    }
}
