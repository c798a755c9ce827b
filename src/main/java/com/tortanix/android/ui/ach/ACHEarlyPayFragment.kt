/*
 * Hosts the ACH early pay enrollment UI as a Compose view inside a fragment, with the view model
 * driving everything the screen shows. The enrollment screen reads from both view models. This
 * fragment adds a failure toast, a loading overlay and two confirmation dialogs, each controlled
 * by state read from the view model. Enroll and unenroll requests run only after the user confirms
 * the matching dialog. Data is loaded once the view exists, through refresh, which also receives
 * the disclosure view model.
 */
package com.tortanix.android.ui.ach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import app.helpers.showToast
import app.result.ResultState
import com.tortanix.android.config.app.translate
import theme.setTortanixContent
import ui.components.TortanixOverlay
import ui.ach.AchEarlyPayEnrollmentScreen
import com.tortanix.android.ui.ach.model.ACHEarlyPayViewModel
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ACHEarlyPayFragment : Fragment() {

    /**
     * Koin's fragment viewModel delegate resolves these lazily on first access, and they are
     * scoped to this fragment.
     */
    private val viewModel: ACHEarlyPayViewModel by viewModel()
    private val disclosureViewModel: NeoDisclosureViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("link.ach-early-pay")

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                val context = LocalContext.current

                // Keyed on the state value, so the toast fires once per new state rather than on
                // every recomposition.
                LaunchedEffect(viewModel.networkState) {
                    // Copied to a local so the is-check can smart cast it to Failure.
                    val networkState = viewModel.networkState
                    if (networkState is ResultState.Failure) {
                        context.showToast(networkState.error.toString())
                    }
                }

                AchEarlyPayEnrollmentScreen(viewModel, disclosureViewModel)

                // A Message state is treated as work in progress, so the overlay is shown with
                // loading on.
                if (viewModel.networkState is ResultState.Message) {
                    TortanixOverlay(isLoading = true)
                }

                if (viewModel.showUnenrollDialog) {
                    // Confirm clears the flag before calling unenroll so the dialog closes at
                    // once; dismissing or cancelling only clears the flag.
                    AlertDialog(
                        onDismissRequest = { viewModel.showUnenrollDialog = false },
                        confirmButton = {
                            Button(onClick = {
                                viewModel.showUnenrollDialog = false
                                viewModel.unenroll()
                            }) {
                                Text(translate("confirm"))
                            }
                        },
                        dismissButton = {
                            Button(onClick = { viewModel.showUnenrollDialog = false }) {
                                Text(translate("cancel"))
                            }
                        },
                        title = {
                            Text(translate("ach-early-pay.unenroll-confirmation"))
                        },
                        text = {
                            Text(translate("ach-early-pay.unenroll-confirm-message"))
                        }
                    )
                }

                // Same pattern as the unenroll dialog, but confirming calls enroll.
                if (viewModel.showEnrollDialog) {
                    AlertDialog(
                        onDismissRequest = { viewModel.showEnrollDialog = false },
                        confirmButton = {
                            Button(onClick = {
                                viewModel.showEnrollDialog = false
                                viewModel.enroll()
                            }) {
                                Text(translate("confirm"))
                            }
                        },
                        dismissButton = {
                            Button(onClick = { viewModel.showEnrollDialog = false }) {
                                Text(translate("cancel"))
                            }
                        },
                        title = {
                            Text(translate("ach-early-pay.enroll-confirmation"))
                        },
                        text = {
                            Text(translate("ach-early-pay.enroll-confirm-message"))
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the Compose view exists, so state changes from the load are picked up by the
        // screen.
        viewModel.refresh(disclosureViewModel)
    }

}
