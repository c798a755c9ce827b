/*
 * Shows a web page in SSOWebView whose url comes from the view model after a session redirect
 * call. When the content first composes, a LaunchedEffect calls startRedirect, which asks the view
 * model to redirect to the "whisper_FIS_ZELLE" SSO target. buildRedirectUrl is passed as the
 * callback that turns the redirect response into the page url. An overlay over the web view
 * follows networkState, and retry repeats the same redirect.
 */
package com.tortanix.android.ui.sso

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.result.ResultState
import app.sso.SSOWebView
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.networking.stores.userinfo.model.response.SessionRedirectResponse
import theme.setTortanixContent
import ui.components.TortanixOverlay
import com.tortanix.android.ui.sso.model.SSOViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A fragment that displays FIS Zelle target embedded in a web view.
 */
class FISZelleSSOFragment : Fragment() {

    private val appConfig: AppConfig by inject()

    private val viewModel: SSOViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        (activity as AppCompatActivity).supportActionBar?.title = ""

        return ComposeView(requireContext()).apply {
            setTortanixContent {

                // The key Unit never changes, so the redirect starts only once per composition of
                // this content, not on every recomposition.
                LaunchedEffect(Unit) {
                    startRedirect()
                }

                // The web view is composed in every state, and its url is whatever the view model
                // currently holds.
                SSOWebView(
                    url = viewModel.url,
                    modifier = Modifier.fillMaxSize()
                )

                when (val networkState = viewModel.networkState) {
                    is ResultState.Message -> {
                        TortanixOverlay(isLoading = true)
                    }

                    is ResultState.Failure -> {
                        // Unlike the app-launch fragment, the error is passed straight through,
                        // even when it is null.
                        TortanixOverlay(
                            error = networkState.error,
                            onRetry = { startRedirect() }
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    private fun startRedirect() {
        // The view model decides when to call buildRedirectUrl; this fragment only supplies the
        // function reference.
        viewModel.redirectAndBuildUrl(
            target = SessionRedirectTarget.SSO("whisper_FIS_ZELLE"),
            buildUrl = ::buildRedirectUrl,
        )
    }

    private fun buildRedirectUrl(redirectResponse: SessionRedirectResponse): String {
        // The engine is resolved through Koin inside the method, on each call.
        val engine by inject<TortanixEngine>()
        // No separator is added, so a baseUrl of "B/" and a token of "T" give
        // "B/--embedded-mode/sessionRedirect/T". The base must therefore end with a slash.
        return "${engine.baseUrl()}--embedded-mode/sessionRedirect/${redirectResponse.redirectToken}"
    }

    companion object
}
