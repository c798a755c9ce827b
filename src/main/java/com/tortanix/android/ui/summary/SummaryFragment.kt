/*
 * Hosts the account summary as a Compose screen inside a fragment. On creation it takes over Back
 * so that Back sends the whole task to the background instead of leaving the screen. Each time the
 * view is built, it asks the view model to load the summary, titles the action bar with the masked
 * current account number, and gives the screen a click handler. That handler opens the summary's
 * ready-made redirect link when one exists. Otherwise it navigates to the single-sign-on
 * destination for the provider set in config.
 */
package com.tortanix.android.ui.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.helpers.isNotNullOrBlank
import app.helpers.maskString
import app.helpers.navigate
import app.helpers.openLink
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.setTortanixContent

internal class SummaryFragment : Fragment() {

    private val userInfoStore by inject<UserInfoStore>()
    private val tortanixConfig by inject<TortanixConfig>()

    private val savvyMoneyViewModel by viewModel<SummaryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this ties the callback to the fragment's lifecycle, so Back is only intercepted
        // while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            sendToBackground()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Initial data loading:
        savvyMoneyViewModel.loadSummary(false)
        (activity as AppCompatActivity).supportActionBar?.apply {
            // With no user info, the masked part is built from an empty string, leaving
            // essentially just the translated prefix.
            title = "${translate("switchaccount.acctprefix")} ${(userInfoStore.userInfo?.currentAccountNumber ?: "").maskString()}"
        }
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // remember keeps one click lambda across recompositions, so the parameter passed
                // to the screen stays stable.
                SummaryScreen(
                    navController = findNavController(),
                    viewModel = savvyMoneyViewModel,
                    onSavvyMoneyClick = remember {{ openSavvyMoney() }}
                )
            }
        }
    }

    private fun openSavvyMoney() {
        val redirectUrl = savvyMoneyViewModel.state.value.savvyMoney?.redirectUrl

        // A non-blank link from the current state is used first. A null or blank link falls back
        // to the SSO flow, and this includes the case where the summary has not loaded yet.
        if (isNotNullOrBlank(redirectUrl)) {
            requireContext().openLink(redirectUrl)
        } else {
            navigate(
                SummaryDirections.tortanixSso(
                    SessionRedirectTarget.Tortanix(
                        "singleSignOn/" + tortanixConfig.public.features.singleSignOn.savvyMoney.provider
                    ),
                    translate("singlesignon.savvy_money.title"),
                    false
                )
            )
        }
    }

    private fun sendToBackground() {
        // With false, moveTaskToBack only acts when this activity is the root of its task;
        // otherwise the call does nothing.
        activity?.moveTaskToBack(false)
    }

}
