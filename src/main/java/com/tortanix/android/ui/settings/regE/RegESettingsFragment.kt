/*
 * Shows a settings screen built entirely in Compose inside a ComposeView. onCreateView sets the
 * action bar title and draws content chosen from the DorriLorViewModel's network state: a loading
 * overlay, an error overlay, an empty-list notice, or RegEScreen inside a disclosure host.
 * onViewCreated then starts the fetch, so the composed content changes as the view model's state
 * updates.
 */
package com.tortanix.android.ui.settings.regE

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.AlertDialog
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.disclosure.TortanixDisclosure
import app.result.ResultState
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import com.tortanix.android.ui.loginProcess.postLogin.dorriLor.model.DorriLorViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import dorrilor.screens.RegEScreen
import theme.setTortanixContent
import ui.components.TortanixOverlay

class RegESettingsFragment : Fragment() {
    /**
     * A Koin view model scoped to this fragment, shared by the composition and onViewCreated.
     */
    private val viewModel by viewModel<DorriLorViewModel>()

    /**
     * The cast assumes the host is an AppCompatActivity; any other host throws ClassCastException
     * here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = "Settings"
        val composeView = ComposeView(requireContext())
        composeView.setTortanixContent {
            Surface {
                // Resolved inside the composition, so Koin takes the store owner from the
                // composition's local ViewModelStoreOwner.
                val disclosureViewModel = koinViewModel<NeoDisclosureViewModel>()

                // Message is treated as loading; every other state, including success, falls
                // through to the content branch.
                when (val state = viewModel.networkState) {
                    is ResultState.Message -> TortanixOverlay(isLoading = true)
                    is ResultState.Failure -> TortanixOverlay(error = state.error)
                    else -> {
                        // An empty suffix list shows a translated notice instead of the screen.
                        if (viewModel.regE.suffixes.isEmpty()) {
                            TortanixOverlay(message = translate("settings.dorriLor.subaccounts.empty"))
                        } else {
                            TortanixDisclosure(
                                model = disclosureViewModel,
                                onDismiss = {}
                            ) {
                                RegEScreen(
                                    model = viewModel,
                                    disclosureState = disclosureViewModel,
                                    navigator = composeView.findNavController()
                                ) { show() }

                                // Both dismissing and tapping OK reset isSuccessful, which removes
                                // the dialog on the next recomposition.
                                if (viewModel.isSuccessful) {
                                    AlertDialog(
                                        onDismissRequest = { viewModel.isSuccessful = false },
                                        confirmButton = {
                                            TextButton(onClick = { viewModel.isSuccessful = false }) {
                                                Text("OK")
                                            }
                                        },
                                        text = { Text(translate("success_disclosure.caption")) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fetch starts only once the view exists and receives the fragment's NavController.
        viewModel.fetchDorriLor(findNavController())
        // Reset on every view creation, after the fetch call has been made.
        viewModel.isPostLogin = false
    }
}
