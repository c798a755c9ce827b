package com.tortanix.android.ui.sso

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di.ResourceIds
import app.helpers.navigate
import app.helpers.openLink
import app.result.ResultState
import app.sso.SessionRedirectSSOFragmentArgs
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.userinfo.model.response.SessionRedirectResponse
import com.tortanix.android.ui.sso.model.SSOViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.setTortanixContent
import ui.components.TortanixOverlay

/**
 * SSO hand-off (destination sso_handoff): asks the server for a redirect token for the target,
 * builds the embedded-mode web address from it, then opens that address in the SSO browser
 * (embed) or in a custom tab.
 */
class SessionRedirectSSOFragment : Fragment() {

    private val navArgs: SessionRedirectSSOFragmentArgs by navArgs()
    private val viewModel: SSOViewModel by viewModel()
    private val engine: TortanixEngine by inject()
    private val session: MMSession by inject()
    private val config: TortanixConfig by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = navArgs.title

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                LaunchedEffect(Unit) {
                    startRedirect()
                }

                LaunchedEffect(viewModel.url) {
                    if (viewModel.url.isNotEmpty()) open(viewModel.url)
                }

                when (val networkState = viewModel.networkState) {
                    is ResultState.Message -> TortanixOverlay(isLoading = true)
                    is ResultState.Failure -> TortanixOverlay(
                        error = networkState.error,
                        onRetry = { startRedirect() }
                    )
                    else -> {}
                }
            }
        }
    }

    private fun startRedirect() {
        viewModel.redirectAndBuildUrl(target = navArgs.target, buildUrl = ::buildRedirectUrl)
    }

    private fun buildRedirectUrl(redirectResponse: SessionRedirectResponse): String {
        val sessionRedirect = if (session.loggedIn) "/sessionRedirect" else ""
        return "${engine.baseUrl()}--embedded-mode$sessionRedirect/${redirectResponse.redirectToken}"
    }

    /** The hand-off leaves the back stack, so going back from the page does not redirect again. */
    private fun open(url: String) {
        if (navArgs.embed) {
            navigate(
                SsoActions.handoffToBrowser(navArgs.title, url, navArgs.fromPostLogin),
                NavOptions.Builder().setPopUpTo(ResourceIds.sso_handoff, true)
            )
        } else {
            requireContext().openLink(url, config.public.features.singleSignOn.showThirdPartyWarning)
            findNavController().popBackStack()
        }
    }
}
