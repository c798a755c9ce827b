/*
 * Runs a sign-on call through SSOViewModel and then launches another installed app, using the
 * package name that comes back in the response. The UI is a ComposeView whose overlay follows
 * viewModel.networkState: a loading overlay for Message, an error or message overlay with retry
 * for Failure, and nothing otherwise. signOn2 is first called from onViewCreated and again from
 * each retry, and handleSSOResponse receives the result. That handler launches the app and pops
 * this fragment, offers an install dialog when no launch intent is found, or writes a Failure into
 * networkState when the url is blank.
 */
package com.tortanix.android.ui.sso

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.helpers.AlertAction
import app.helpers.showAlert
import app.result.ResultState
import app.sso.AppLaunchSSOFragmentArgs
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.singlesignon.response.SSOResponse
import theme.setTortanixContent
import ui.components.TortanixOverlay
import com.tortanix.android.ui.sso.model.SSOViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppLaunchSSOFragment : Fragment() {

    /**
     * Supplies whisperKey, which is passed to every signOn call.
     */
    private val navArgs: AppLaunchSSOFragmentArgs by navArgs()

    private val viewModel: SSOViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        (activity as AppCompatActivity).supportActionBar?.title =
            "creditcard_controls.title".translate()

        return ComposeView(requireContext()).apply {
            setTortanixContent {

                // The overlay is chosen from whatever networkState holds when this content
                // composes, and states other than Message and Failure draw nothing.
                when (val networkState = viewModel.networkState) {
                    is ResultState.Message -> {
                        TortanixOverlay(isLoading = true)
                    }

                    is ResultState.Failure -> {
                        val error = networkState.error
                        // With no error object, the Failure's message text is shown instead. The
                        // failures this fragment writes itself only set a message, so they take
                        // this path and keep retry.
                        if (error != null) {
                            // this error code is shown as a plain message without retry
                            if (error.code == -2303) {
                                TortanixOverlay(message = error.toString())
                            } else {
                                TortanixOverlay(
                                    error = error,
                                    onRetry = { signOn2() }
                                )
                            }
                        } else {
                            TortanixOverlay(
                                message = networkState.message,
                                onRetry = { signOn2() }
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sign-on starts only once the view exists, so it runs again whenever the view is
        // recreated.
        signOn2()
    }

    private fun signOn2() {
        // The callback only runs when the view model invokes it with an SSOResponse.
        viewModel.signOn(navArgs.whisperKey) { handleSSOResponse(it) }
    }

    private fun handleSSOResponse(response: SSOResponse) {

        // Here url holds a package name, not a web address: it goes to getLaunchIntentForPackage
        // and into the store link.
        if (!response.url.isNullOrBlank()) {

            // getLaunchIntentForPackage returns null when no launchable app with that package is
            // installed, and the elvis branch then shows the install dialog.
            requireActivity()
                .packageManager
                .getLaunchIntentForPackage(response.url)
                ?.let { appLaunchIntent ->

                    val extras = response.whisperData?.extraData
                    // With no extra data, the target app is still launched, just without extras.
                    if (extras != null) {
                        for ((key, value) in extras) {
                            appLaunchIntent.putExtra(key, value)
                        }
                    }

                    // Assigning flags replaces any flags already on the launch intent. NEW_TASK
                    // with CLEAR_TASK starts the target in a fresh task.
                    appLaunchIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                    startActivity(appLaunchIntent)
                    // Removes this fragment so that returning to this app does not land on a
                    // sign-on screen that has already been used.
                    findNavController().popBackStack()

                } ?: showInstallDialog(response.url)

        } else {

            // A null or blank url becomes a Failure with a fixed message, which the overlay shows
            // with retry.
            viewModel.networkState = (
                ResultState.Failure(
                    message = "An unknown error occurred"
                )
            )
        }
    }

    private fun showInstallDialog(appPackage: String) {

        // Install opens the store page; Cancel turns the screen into a failure state.
        showAlert(
            "Missing Companion App",
            "creditcard_controls.installprompt.message".translate(),
            positiveButton = AlertAction("Install") { _, _ ->
                openMarketForApp(appPackage)
            },
            negativeButton = AlertAction("Cancel") { _, _ ->
                onCancelInstall()
            },
        )
    }

    private fun openMarketForApp(appPackage: String) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${appPackage}")
            )
        )
    }

    private fun onCancelInstall() {
        // Cancelling keeps the user on this screen with a translated missing-app message, and
        // retry from there runs sign-on again.
        viewModel.networkState = (
            ResultState.Failure(
                message = "creditcard_controls.missingapp.message".translate()
            )
        )
    }
}
