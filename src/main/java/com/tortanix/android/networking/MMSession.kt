/*
 * Holds the login session state, which is the session ID, device ID and login flags, and drives
 * session expiry and logout. didLogin starts a timer for the session length plus padding, and its
 * callback either signals timeoutEventBus or logs out outright. logout runs on the main
 * dispatcher: it calls the login API's logout, clears each store listed in clearCache and the
 * engine's cookies, resets the session fields, cancels both timers and publishes the reason on
 * logoutEventBus. Stores and the engine are fetched from Koin at the moment they are used.
 */
package com.tortanix.android.networking

import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.stores.billpay.BillPayStore
import com.tortanix.android.networking.stores.checkimage.CheckImageStore
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementStore
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.documents.DocumentsStore
import com.tortanix.android.networking.stores.email.EmailStore
import com.tortanix.android.networking.stores.history.AccountHistoryStore
import com.tortanix.android.networking.stores.holds.HoldsPledgesACHStore
import com.tortanix.android.networking.stores.location.LocationInfoStore
import com.tortanix.android.networking.stores.login.LoginAPI
import com.tortanix.android.networking.stores.messagecenter.MessageCenterStore
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.notifications.NotificationStore
import com.tortanix.android.networking.stores.nsf.OutstandingNSFStore
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import com.tortanix.android.networking.stores.rcc.RCCStore
import com.tortanix.android.networking.stores.landetor.LandeTorStore
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnStore
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.networking.stores.ytd.YTDStore
import com.tortanix.android.ui.login.model.LogoutReason

import eventbus.createEventBus

import events.ErrorEvent
import events.ErrorEvents

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent

class MMSession(private val sharedPreferencesStore: SharedPreferencesStore) : KoinComponent {
    /**
     * Emits a LogoutReason each time a logout coroutine finishes its cleanup.
     */
    val logoutEventBus = createEventBus<LogoutReason>()
    var logoutReason: ErrorEvent = ErrorEvents.empty()
    val timeoutEventBus = createEventBus<Boolean>()
    var sessionTimer: SessionTimer? = null
    /**
     * It is only cancelled and cleared here, in logout.
     */
    var paddingTimer: SessionTimer? = null
    private var cachedDeviceID: String? = null
    var sessionDuration = 15.minutes
    var sessionPaddingDuration = 30.seconds

    var sessionID: String? = null

    var deviceName: String? = null

    var redirectAuthKey: String? = null

    var loginProcessComplete = false

    fun clearCache() {
        getKoin().get<HoldsPledgesACHStore>().clear()
        getKoin().get<YTDStore>().clear()
        getKoin().get<DocumentsStore>().clear()
        getKoin().get<RCCStore>().clear()
        getKoin().get<SingleSignOnStore>().clear()
        getKoin().get<BillPayStore>().clear()
        getKoin().get<LocationInfoStore>().clear()
        getKoin().get<EmailStore>().clear()
        getKoin().get<AccountSummaryStore>().clear()
        getKoin().get<AccountHistoryStore>().clear()
        getKoin().get<UserInfoStore>().clear()
        getKoin().get<DepositInfoStore>().clear()
        getKoin().get<CheckImageStore>().clear()
        getKoin().get<OutstandingNSFStore>().clear()
        getKoin().get<NotificationStore>().clear()
        getKoin().get<MFAAuthStore>().clear()
        getKoin().get<LandeTorStore>().clear()
        getKoin().get<MessageCenterStore>().clear()
        getKoin().get<DeviceManagementStore>().clear()
        getKoin().get<QuickAccessStore>().clear()
        getKoin().get<DisclosureStore>().clear()
    }

    fun clearCookies() {
        val engine: TortanixEngine = getKoin().get()
        engine.clearCookies()
    }

    fun didLogin() {
        // The timer length is fixed when didLogin runs: with the defaults it is 15 minutes plus 30
        // seconds, which is 15.5 minutes, so later changes to the durations do not affect a
        // running timer.
        sessionTimer = SessionTimer(
            sessionDuration + sessionPaddingDuration,
            {
                // Padding is read again when the callback runs, and zero or negative padding skips
                // the timeout event and logs out with a Timeout reason.
                if (sessionPaddingDuration.isPositive()) {
                    // With padding configured, let timeout listeners react instead of logging out directly
                    CoroutineScope(Dispatchers.Main).launch {
                        timeoutEventBus.emit(true)
                    }
                } else {
                    logout(LogoutReason.Timeout())
                }
            }
        )
    }

    var deviceID: String?
        get() = this.sharedPreferencesStore.deviceID
        set(value) {
            sharedPreferencesStore.deviceID = value
            this.cachedDeviceID = value
        }

    val loggedIn: Boolean
        get() = this.sessionID != null

    /**
     * Returns at once and does the cleanup later in a coroutine on the main dispatcher, so callers
     * cannot rely on loggedIn being false right after the call.
     */
    fun logout(reason: LogoutReason = LogoutReason.SessionOnly()) {
        CoroutineScope(Dispatchers.Main).launch {
            val loginStore: LoginAPI = getKoin().get()
            // Runs before sessionID is cleared, so while it runs loggedIn is still true and
            // interceptors built with withSessionId can still attach the session ID.
            loginStore.logout()

            clearCache()
            clearCookies()

            this@MMSession.sessionID = null
            loginProcessComplete = false

            sessionTimer?.cancelTimer()
            sessionTimer = null
            paddingTimer?.cancelTimer()
            paddingTimer = null
            logoutEventBus.emit(reason)
            logoutReason = ErrorEvents.from(reason)
        }
    }

    /**
     * Has no effect when logged out or when didLogin has not yet created a timer.
     */
    fun refreshSessionTimer() {
        if (loggedIn) {
            sessionTimer?.refreshTimer()
        }
    }
}
