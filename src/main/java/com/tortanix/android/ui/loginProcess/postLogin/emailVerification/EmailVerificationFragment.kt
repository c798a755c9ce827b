/*
 * Hosts the email verification step as a Compose view inside a fragment, backed by
 * EmailVerificationViewModel. When the view is created, it sets the action bar title, adds a
 * toolbar menu whose info item skips the step, and renders the screen with an overlay chosen from
 * the view model's networkState. Once the view exists, the email fetch starts. The view model then
 * either shows the list or leaves the step through navigation.
 */
package com.tortanix.android.ui.loginProcess.postLogin.emailVerification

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
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.loginProcess.postLogin.emailVerification.model.EmailVerificationViewModel
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import ui.components.TortanixOverlay
import app.helpers.navigate
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.tortanix.android.R
import app.result.ResultState
import ui.emailverification.EmailVerificationScreen
import theme.setTortanixContent

class EmailVerificationFragment : Fragment() {

    private val viewModel by viewModel<EmailVerificationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val toolbar = activity as AppCompatActivity
        toolbar.supportActionBar?.title = translate("email-verification.page.title")
        // The toolbar's "more info" item is relabelled and used to skip this step
        toolbar.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.toolbar_menu, menu)
                menu.findItem(R.id.more_info).setTitle("Skip")
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.more_info) {
                    viewModel.skipStep(findNavController())
                }
                // Reports the event as handled only for the skip item, so other items stay open to
                // other menu providers.
                return menuItem.itemId == R.id.more_info
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                Surface {
                    // The trailing lambda navigates to email management whenever the screen calls
                    // it.
                    EmailVerificationScreen(viewModel, this@apply.findNavController()) {
                        this@EmailVerificationFragment.navigate(EmailVerificationDirections.actionEmailVerificationToManageEmails())
                    }
                    // Message means a request is pending and covers the screen with a spinner, and
                    // Failure shows its error. Idle and any other state leave the screen
                    // uncovered.
                    when (val networkState = viewModel.networkState) {
                        is ResultState.Message -> TortanixOverlay(modifier = Modifier.fillMaxSize(), isLoading = true)
                        is ResultState.Failure -> TortanixOverlay(networkState.error)
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including a return from the back stack. The view model
        // clears its list before refilling it, so repeated fetches don't duplicate emails.
        viewModel.fetchEmails(findNavController())
    }
}
