/*
 * Shows the post-login RegE step as a Compose screen inside a fragment. The fragment sets the
 * toolbar title and adds a Skip menu action that asks DorriLorViewModel to skip the step. It
 * renders RegEScreen inside a disclosure host, with an overlay driven by the view model's network
 * state. Once the view exists, it starts fetching DorriLor data and passes the nav controller so
 * the view model can navigate.
 */
package com.tortanix.android.ui.loginProcess.postLogin.dorriLor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import com.tortanix.android.ui.loginProcess.postLogin.dorriLor.model.DorriLorViewModel
import app.disclosure.TortanixDisclosure
import app.result.ResultState
import org.koin.androidx.compose.koinViewModel
import ui.components.TortanixOverlay
import dorrilor.screens.RegEScreen
import app.di.Menu2
import app.di.ResourceIds
import theme.setTortanixContent
import androidx.core.view.MenuProvider
import kotlin.LazyThreadSafetyMode

class PostLoginRegEFragment : Fragment() {

    /**
     * Built on first use by ViewModelSupplier, with this fragment as the store owner; NONE skips
     * locking, so reads must stay on the main thread where fragment callbacks run.
     */
    private val viewModel: DorriLorViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelSupplier(this, null, FragmentSupplier(this), null, null)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Casts without a check, so the host must be an AppCompatActivity or this throws
        // ClassCastException.
        val activity = this.activity as AppCompatActivity
        activity.supportActionBar?.title = translate("mobile.post-login.dorrilor.title")

        val menuProvider: MenuProvider = object: MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(Menu2.toolbar_menu, menu)
                // The shared toolbar menu's more_info item is relabelled so that it acts as the
                // skip action on this screen.
                menu.findItem(ResourceIds.more_info).setTitle("Skip")
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == ResourceIds.more_info) {
                    viewModel.skipStep(this@PostLoginRegEFragment.findNavController())
                    return true
                }

                // Returns false for every other item, so only "Skip" is treated as handled here.
                return false
            }
        }

        // Tied to the view lifecycle: the item shows only while the view is resumed, and the
        // provider is removed when the view is destroyed, so recreating the view does not stack
        // providers.
        activity.addMenuProvider(
            menuProvider,
            viewLifecycleOwner,
            androidx.lifecycle.Lifecycle.State.RESUMED
        )

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                Surface {
                    val neoVm = koinViewModel<NeoDisclosureViewModel>()

                    TortanixDisclosure(
                        model = neoVm,
                        // agreeing needs no extra handling on this screen
                        onDismiss = { _ -> }
                    ) {
                        RegEScreen(
                            model = viewModel,
                            disclosureState = neoVm,
                            navigator = this@apply.findNavController(),
                            onDisclosureClicked = { show() }
                        )

                        // Failure shows an error overlay, Message shows a loading overlay, and any
                        // other state adds nothing over the screen.
                        when (val state = viewModel.networkState) {
                            is ResultState.Failure -> TortanixOverlay(
                                error = state.error
                            )

                            is ResultState.Message -> TortanixOverlay(
                                isLoading = true
                            )

                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the view exists, so each recreated view triggers a new fetch.
        viewModel.fetchDorriLor(findNavController())
    }
}
