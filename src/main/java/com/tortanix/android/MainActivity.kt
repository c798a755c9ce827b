package com.tortanix.android

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.databinding.MainActivityBinding
import app.di.ResourceIds
import app.helpers.AlertAction
import app.helpers.openLink
import app.helpers.showAlert
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.SessionTimer
import com.tortanix.android.networking.stores.userinfo.UserInfoAPI
import com.tortanix.android.ui.login.model.LogoutReason
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The one activity: hosts the root navigation graph under the toolbar, sends the user back to the
 * login page when the session ends, asks before an idle session times out, opens the quick
 * summary from the quick-access shortcut and widget and hands Plaid's authorisation link to its graph.
 */
class MainActivity : AppCompatActivity() {
    private val session: MMSession by inject()
    private val userInfoAPI: UserInfoAPI by inject()

    lateinit var binding: MainActivityBinding

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    session.logoutEventBus.collect { reason ->
                        if (navController.currentDestination?.id == ResourceIds.logged_in) {
                            navigate(AppDirections.loggedInToLoginPage(reason))
                        }
                    }
                }
                launch { session.timeoutEventBus.collect { askToStaySignedIn() } }
            }
        }
        if (savedInstanceState == null) routeIntent(intent, launched = true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        routeIntent(intent)
    }

    fun navigate(directions: NavDirections) = navController.navigate(directions)

    fun openUrl(url: String?, thirdParty: Boolean = false) = openLink(url, thirdParty)

    /** The session's padding time runs while the prompt shows; staying refreshes the session. */
    private fun askToStaySignedIn() {
        session.paddingTimer = SessionTimer(session.sessionPaddingDuration) { session.logout(LogoutReason.Timeout()) }
        showAlert(
            title = translate("mobile.session.timeout.title"),
            message = translate("mobile.session.timeout.message"),
            cancelable = false,
            positiveButton = AlertAction(translate("mobile.session.timeout.stay")) { _, _ ->
                session.paddingTimer?.cancelTimer()
                session.paddingTimer = null
                lifecycleScope.launch { userInfoAPI.refreshSession() }
            },
            negativeButton = AlertAction(translate("mobile.session.timeout.logout")) { _, _ ->
                session.paddingTimer?.cancelTimer()
                session.logout(LogoutReason.Timeout())
            },
        )
    }

    /**
     * The quick-access shortcut and widget send VIEW intents for …://quick-access/summary. Other
     * links go to the graphs' deep links (Plaid's authorisation request): the nav host matches the
     * intent that [launched] the activity itself, later ones are handed to it here.
     */
    private fun routeIntent(intent: Intent?, launched: Boolean = false) {
        val uri = intent?.data ?: return
        if (intent.action == Intent.ACTION_VIEW && uri.host == "quick-access" && uri.path == "/summary") {
            navigate(GlobalDirections.quickSummary())
        } else if (!launched) {
            navController.handleDeepLink(intent)
        }
    }
}
