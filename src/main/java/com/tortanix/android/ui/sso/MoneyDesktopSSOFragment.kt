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
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.sso.model.SSOViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.setTortanixContent
import ui.components.TortanixOverlay

/**
 * MoneyDesktop (destination money_desktop_sso, menu item link.moneydesktop): whisper sign-on,
 * then the address the response names is shown embedded in a web view.
 */
class MoneyDesktopSSOFragment : Fragment() {

    private val viewModel: SSOViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = "link.moneydesktop".translate()
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                LaunchedEffect(Unit) { signOn() }
                SSOWebView(url = viewModel.url, modifier = Modifier.fillMaxSize())
                when (val networkState = viewModel.networkState) {
                    is ResultState.Message -> TortanixOverlay(isLoading = true)
                    is ResultState.Failure -> TortanixOverlay(error = networkState.error, onRetry = { signOn() })
                    else -> {}
                }
            }
        }
    }

    private fun signOn() {
        viewModel.signOnAndBuildUrl(WHISPER_KEY) { it.url.orEmpty() }
    }

    companion object {
        const val WHISPER_KEY = "whisper_MONEYDESKTOP"
    }
}
