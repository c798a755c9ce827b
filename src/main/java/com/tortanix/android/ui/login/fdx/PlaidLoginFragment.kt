/*
 * Hosts the Compose login screen inside a Plaid authorization flow and decides how the flow leaves
 * it. When the login process reports RESULT_OK through the "LoginProcess" fragment result, it
 * restores the app colors and navigates to Plaid authorization. A back press or a ten-minute
 * session timeout instead finishes the activity and opens a Plaid error URI. The Plaid view model
 * lives in the Plaid nav graph's back stack entry under a clientId:state key. The session timer is
 * created in onCreate and cancelled in onDestroy.
 */
package com.tortanix.android.ui.login.fdx

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tortanix.android.config.app.BrandingConfig
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.ui.login.fdx.model.PlaidErrorCode
import com.tortanix.android.ui.login.fdx.model.PlaidViewModel
import java.time.OffsetDateTime
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.login.LoginScreen
import app.login.LoginScreenParams
import app.login.LoginViewModel
import logcat.LogPriority
import logcat.logcat
import app.helpers.navigate
import app.helpers.setFragmentResultListeners
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import plaid.authorization.PlaidLoginFragmentArgs
import com.tortanix.android.R
import com.tortanix.android.networking.SessionTimer
import theme.setTortanixContent

class PlaidLoginFragment : Fragment() {

    private val navArgs by navArgs<PlaidLoginFragmentArgs>()
    private val authViewModel: LoginViewModel by viewModel { createDefaultStateParams() }
    private val brandingConfig: BrandingConfig by inject()
    /**
     * Lazy because resolving it calls findNavController, which needs the fragment attached to its
     * nav host. onCreateView touches it, so it exists before either error path reads it.
     */
    private val plaidViewModel: PlaidViewModel by lazy { createPlaidViewModel() }
    private var sessionTimer: SessionTimer? = null

    // Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragmentResultListeners(arrayOf("LoginProcess")) { _, bundle ->
            if (bundle.getInt("result") == Activity.RESULT_OK) {
                // Replaces the login branding set in onViewCreated with the app's primary colors
                // on the status bar and action bar before leaving.
                val activity = this.activity as AppCompatActivity
                activity.window.statusBarColor =
                    ContextCompat.getColor(requireContext(), R.color.primary_color_dark)
                activity.supportActionBar?.setBackgroundDrawable(
                    ColorDrawable(activity.resources.getColor(R.color.primary_color, activity.theme))
                )
                // The key joins clientId and state with a colon, so clientId "c1" and state "s9"
                // give "c1:s9". This is the same key used to store the Plaid view model.
                navigate(
                    PlaidLoginDirections.plaidAuthorizationAction("${navArgs.clientId}:${navArgs.state}"),
                    null
                )
            } else {
                authViewModel.resetState()
            }
        }

        // A previous timer is cancelled first, so only one timer
        // can fire.
        sessionTimer?.cancelTimer()
        // After ten minutes the callback reports ServerError in the same way openAccessDenied
        // reports AccessDenied: set the result, finish, then hand the error URI to whatever
        // handles ACTION_VIEW.
        sessionTimer = SessionTimer(
            10.toDuration(DurationUnit.MINUTES),
            {
                // Session expired: hand a server error back to the caller
                val activity = this.activity as AppCompatActivity
                val plaidIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(plaidViewModel.buildPlaidErrorUri(PlaidErrorCode.ServerError))
                }
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                activity.startActivity(plaidIntent)
            }
        )
    }

    override fun onDestroy() {
        // Cancelling here stops the callback from running after the fragment is gone. At that
        // point this.activity would be null and the cast would throw.
        sessionTimer?.cancelTimer()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val activity = this.activity as AppCompatActivity
        activity.supportActionBar?.hide()
        // Creates the shared Plaid view model up front
        plaidViewModel
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                logcat("Plaid", LogPriority.DEBUG) { "Authorization params | $navArgs" }
                // A back press does not pop the stack; it ends the whole flow by reporting
                // AccessDenied.
                BackHandler { openAccessDenied() }
                LoginScreen(
                    authViewModel,
                    ::openForgotUsername,
                    ::openForgotPassword,
                    ::openSsoRedirect,
                    ::openLoginProcess,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = this.activity as AppCompatActivity
        activity.supportActionBar?.title = ""
        // When getLoginToolbar returns -1, the theme colors are kept. Any other value becomes the
        // action bar color, and the status bar gets that color blended 8% toward black.
        if (brandingConfig.getLoginToolbar() != -1) {
            activity.window.statusBarColor =
                ColorUtils.blendARGB(brandingConfig.getLoginToolbar(), Color.BLACK, 0.08f)
            activity.supportActionBar?.setBackgroundDrawable(ColorDrawable(brandingConfig.getLoginToolbar()))
        }
    }

    // Utils
    private fun createDefaultStateParams(): ParametersHolder =
        parametersOf(LoginScreenParams(true, false))

    // Scoped to the Plaid nav graph and keyed by the authorization request
    @OptIn(KoinInternalApi::class)
    private fun createPlaidViewModel(): PlaidViewModel = resolveViewModel(
        PlaidViewModel::class,
        findNavController().getBackStackEntry(R.id.nav_graph_plaid).viewModelStore,
        "${navArgs.clientId}:${navArgs.state}",
        defaultViewModelCreationExtras,
        null,
        getKoinScope(),
        {
            // The scope is split on single spaces, so "openid profile" becomes ["openid",
            // "profile"].
            parametersOf(
                PlaidViewModel.State(
                    navArgs.responseType,
                    navArgs.redirectUri,
                    navArgs.scope.split(" "),
                    navArgs.clientId,
                    navArgs.state
                )
            )
        }
    )

    // Navigation
    private fun openForgotUsername() =
        navigate(PlaidLoginDirections.forgotUsernameAction())

    @Suppress("SameParameterValue")
    private fun openSsoRedirect(redirectTarget: SessionRedirectTarget) = navigate(
        PlaidLoginDirections.ssoAction(
            target = redirectTarget,
            title = "",
            embed = false
        )
    )

    private fun openLoginProcess() = navigate(
        PlaidLoginDirections.loginProcessAction(),
        null
    )

    /**
     * The error travels in the URI built by the Plaid view model, while the activity result is set
     * to RESULT_OK. The activity is finished before the URI is opened with ACTION_VIEW.
     */
    private fun openAccessDenied() {
        val activity = this.activity as AppCompatActivity
        val plaidIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(plaidViewModel.buildPlaidErrorUri(PlaidErrorCode.AccessDenied))
        }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
        activity.startActivity(plaidIntent)
    }

    private fun openForgotPassword() = navigate(
        PlaidLoginDirections.forgotPasswordAction()
    )

}
