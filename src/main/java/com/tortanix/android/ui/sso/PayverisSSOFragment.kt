/*
 * Shows a single sign-on page in a Compose web view, starting the sign-on once when the content is
 * first composed and again from the error overlay's retry. Each call hands the view model a fixed
 * key and resolveUrl as the callback that turns the SSOResponse into a URL string. The web view
 * renders viewModel.url, while viewModel.networkState decides which overlay, if any, is drawn on
 * top.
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
import androidx.navigation.fragment.navArgs
import com.tortanix.android.networking.stores.singlesignon.response.SSOResponse
import com.tortanix.android.ui.sso.model.SSOViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.result.ResultState
import app.sso.PayverisSSOFragmentArgs
import app.sso.SSOWebView
import theme.setTortanixContent
import ui.components.TortanixOverlay

class PayverisSSOFragment : Fragment() {

    val navArgs by navArgs<PayverisSSOFragmentArgs>()

    private val viewModel: SSOViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as AppCompatActivity).supportActionBar?.title = ""
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // Keyed on Unit, this effect runs once per entry into composition, so
                // recompositions caused by state changes do not repeat the sign-on.
                LaunchedEffect(Unit) {
                    viewModel.signOnAndBuildUrl("whisper_BILLPAY_payveris") { resolveUrl(it) }
                }
                SSOWebView(url = viewModel.url, modifier = Modifier.fillMaxSize())
                // A Message state shows a loading overlay, and a Failure shows its error with a
                // retry that repeats the same call. Every other state leaves the web view
                // uncovered.
                when (val networkState = viewModel.networkState) {
                    is ResultState.Message -> {
                        TortanixOverlay(isLoading = true)
                    }

                    is ResultState.Failure -> {
                        TortanixOverlay(
                            error = networkState.error,
                            onRetry = {
                                viewModel.signOnAndBuildUrl("whisper_BILLPAY_payveris") { resolveUrl(it) }
                            },
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    // In P2P mode the URL comes from the whisper extra data, falling back to the response URL.
    private fun resolveUrl(response: SSOResponse): String = if (navArgs.p2pMode) {
        // The response URL is used when the map lacks the key or when whisperData or extraData is
        // null.
        response.whisperData?.extraData?.getOrDefault("p2pURL", response.url) ?: response.url
    } else {
        // The trailing orEmpty covers both branches, so a null URL yields an empty string rather
        // than null.
        response.url
    }.orEmpty()

    companion object
}
