/*
 * Hosts the Compose login screen in a ComposeView and wires the screen's navigation callbacks to
 * nav actions. It colours the toolbar and status bar from the branding config once the view
 * exists. It listens for the "LoginProcess" fragment result. An OK result restores the primary
 * colours and moves to the logged-in destination, while any other result resets the view model. A
 * logout reason in the arguments is passed to the view model only on first creation.
 */
package com.tortanix.android.ui.login

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.tortanix.android.config.app.BrandingConfig
import app.helpers.navigate
import app.helpers.setFragmentResultListeners
import app.login.LoginScreenParams
import app.login.LoginViewModel
import app.login.LoginScreen
import com.tortanix.android.ui.login.model.LogoutReason
import androidx.compose.material.Surface
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.di.Color2
import theme.setTortanixContent

class LoginFragment : Fragment() {

    private val brandingConfig: BrandingConfig by inject()

    /**
     * The view model is built with default LoginScreenParams.
     */
    private val loginViewModel: LoginViewModel by viewModel {
        parametersOf(LoginScreenParams())
    }

    /**
     * getInt returns 0 when "result" is missing. That equals RESULT_CANCELED, not RESULT_OK (-1),
     * so a missing value takes the reset branch.
     */
    private val onLoginResult: (String, Bundle) -> Unit = { _, bundle ->
        val result = bundle.getInt("result")
        if (result == Activity.RESULT_OK) {
            (activity as AppCompatActivity).apply {
                // These lines undo the branded login colours set in onViewCreated, so the
                // logged-in screens open with the primary palette.
                window.statusBarColor = ContextCompat.getColor(requireContext(), Color2.primary_color_dark)
                supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(Color2.primary_color, theme)))
            }
            navigate(LoginNavDirections.toLoggedIn(), null)
        } else {
            loginViewModel.resetState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // "LoginProcess" is the key that LoginProcessFragment uses for both its completion and its
        // logout results.
        setFragmentResultListeners(
            arrayOf(
                "LoginProcess",
            )
        ) { requestKey, result -> onLoginResult(requestKey, result) }

        // The reason AppDirections.loggedInToLoginPage put in the arguments, told once.
        if (savedInstanceState == null) {
            // If there are no arguments, or no parcelable under "logoutReason", nothing is shown.
            arguments?.let { BundleCompat.getParcelable(it, "logoutReason", LogoutReason::class.java) }
                ?.let(loginViewModel::showLogoutMessage)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setTortanixContent {
              Surface {
                // The UID code request opens the login process flow, and its outcome comes back
                // through onLoginResult. The other callbacks only navigate.
                LoginScreen(
                    viewModel = loginViewModel,
                    navigateToForgotPassword = {
                        navigate(LoginNavDirections.toTortanixHome())
                    },
                    navigateToForgotUsername = {
                        navigate(LoginNavDirections.toTortanixLogin())
                    },
                    navigateToUIDActivationFlow = { redirectTarget ->
                        navigate(LoginNavDirections.toTortanixSso(redirectTarget, "", false))
                    },
                    navigateToUIDCodeRequest = {
                        navigate(LoginNavDirections.toLoginProcess(), null)
                    }
                )
              }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).apply {
            supportActionBar?.title = ""
            // A value of -1 means there is no branded toolbar colour, and the activity's colours
            // are left as they are. With a branded colour, the status bar is that colour blended
            // 8% toward black. For example, a red channel of 200 becomes 184.
            if (brandingConfig.getLoginToolbar() != -1) {
                window.statusBarColor = ColorUtils.blendARGB(
                    brandingConfig.getLoginToolbar(), Color.BLACK,
                    0.08f
                )
                supportActionBar?.setBackgroundDrawable(ColorDrawable(brandingConfig.getLoginToolbar()))
            }
        }
    }
}
