/*
 * Shows a Compose screen of developer settings inside a fragment. The switches and the text field
 * read and write properties on the view model, and the injected session's loggedIn flag disables
 * the subconfig and demo controls. The composable reads the view model's networkState on each
 * recomposition. A Failure shows a toast once and is reset to Idle, while a Message shows a
 * loading overlay.
 */
package com.tortanix.android.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.MMSession
import com.tortanix.android.ui.about.model.DeveloperOptionsViewModel
import app.helpers.navigateToHomeOrLogin
import app.helpers.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.components.TortanixOverlay
import app.ui.preference.EditTextPreference
import app.ui.preference.SwitchPreference
import app.result.ResultState.Failure
import app.result.ResultState.Idle
import app.result.ResultState.Message
import theme.setTortanixContent
import kotlin.time.Duration.Companion.milliseconds

class DeveloperOptionsFragment : Fragment() {
    /**
     * Supplied by Koin's viewModel delegate. It holds every value the preferences bind to, plus
     * the networkState that drives the toast and the overlay.
     */
    private val viewModel: DeveloperOptionsViewModel by viewModel()
    /**
     * Only loggedIn is read here. It switches off subconfig and demo editing while a session is
     * active.
     */
    private val session: MMSession by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The title is set when the view is built and set again after the i18n-keys switch
        // changes.
        updateActionBarTitle()
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                DeveloperOptions()
            }
        }
    }

    @Composable
    private fun DeveloperOptions() {
        Surface {
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            ) {
                // Enable Developer Options
                SwitchPreference(
                    title = translate("mobile.dev-options.dev-options"),
                    checked = viewModel.devOptionsEnabled,
                    onCheckedChange = {
                        viewModel.devOptionsEnabled = it
                        if (!it) {
                            // Only switching developer options off calls navigateToHomeOrLogin;
                            // switching them on leaves the user on this screen.
                            navigateToHomeOrLogin()
                        }
                    },
                )

                // Set Subconfig
                EditTextPreference(
                    value = viewModel.subconfig,
                    title = translate("mobile.dev-options.subconfig"),
                    enabled = !session.loggedIn,
                    onConfirm = {
                        viewModel.setSubconfigAndRefresh(it)
                        true
                    },
                )

                // Enable Demo
                SwitchPreference(
                    title = translate("mobile.dev-options.demo"),
                    enabled = !session.loggedIn,
                    checked = viewModel.isDemoMode,
                    onCheckedChange = { viewModel.isDemoMode = it },
                )

                // Show i18n keys
                SwitchPreference(
                    title = translate("mobile.dev-options.i18n"),
                    checked = viewModel.showI18nKeys,
                    onCheckedChange = {
                        lifecycleScope.launch {
                            // Setting the flag inside lifecycleScope ties this work to the
                            // fragment's lifecycle, so it is cancelled if the fragment is
                            // destroyed.
                            viewModel.showI18nKeys = it
                            // The one-millisecond delay suspends the coroutine, so the title is
                            // recomputed only after the new flag value has been stored and this
                            // callback has returned.
                            delay(1.milliseconds)
                            // Re-translates the title so the action bar follows the new i18n-keys
                            // setting.
                            updateActionBarTitle()
                        }
                    },
                )
            }

            // This is evaluated during composition, so it runs again whenever networkState
            // changes.
            when (val networkResponseState = viewModel.networkState) {
                is Failure -> {
                    // A Failure with a null error shows no toast but is still reset.
                    networkResponseState.error?.let {
                        showToast(it.toString())
                    }
                    // Without this reset, every later recomposition would see Failure again and
                    // repeat the toast.
                    viewModel.networkState = Idle
                }

                is Message -> {
                    // The overlay stays visible for as long as the state remains Message.
                    TortanixOverlay(
                        message = networkResponseState.text,
                        isLoading = true,
                    )
                }

                else -> {
                }
            }
        }
    }

    private fun updateActionBarTitle() {
        // Requires the host activity to be an AppCompatActivity, otherwise the cast throws. A
        // missing action bar is skipped by the safe call.
        with(activity as AppCompatActivity) {
            supportActionBar?.title = translate("mobile.app-info.dev-options")
        }
    }
}
