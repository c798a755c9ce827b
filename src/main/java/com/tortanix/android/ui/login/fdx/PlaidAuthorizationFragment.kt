/*
 * Shows the Plaid authorization Compose screen inside a fragment and hides the host's support
 * action bar while it is displayed. The fragment reads its navigation arguments to get a key, and
 * that key picks a PlaidViewModel instance from the store of the nav_graph_plaid back stack entry.
 * Because of this, the view model lives as long as that graph and not just this fragment. When
 * either screen callback fires, the URI leaves the app and the host activity ends.
 */
package com.tortanix.android.ui.login.fdx

import android.app.Activity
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
import app.di.ResourceIds
import com.tortanix.android.ui.login.fdx.model.PlaidViewModel
import logcat.LogPriority
import logcat.logcat
import org.koin.androidx.compose.koinViewModel
import plaid.authorization.PlaidAuthorizationScreen
import plaid.authorization.PlaidAuthorizationFragmentArgs
import theme.setTortanixContent

/**
 * Fragment that hosts the Plaid authorization screen.
 *
 * Both callbacks of [PlaidAuthorizationScreen] log the redirect URI, set
 * [Activity.RESULT_OK] on the host activity, finish it and open the URI with
 * [Intent.ACTION_VIEW]. The [PlaidViewModel] is scoped to the Plaid navigation graph.
 */
class PlaidAuthorizationFragment : Fragment() {
    /**
     * Despite its name, this property holds the parsed navigation arguments. Only its key is read
     * here.
     */
    private val viewModel: PlaidAuthorizationFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (activity as AppCompatActivity).supportActionBar?.hide()

        // requireContext throws if the fragment is not attached, so the view can only be built
        // while the fragment is attached.
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // getBackStackEntry throws IllegalArgumentException if nav_graph_plaid is not on
                // the back stack. This fragment must therefore be reached through that graph.
                val plaidViewModel =
                    koinViewModel<PlaidViewModel>(
                        key = viewModel.key,
                        viewModelStoreOwner = findNavController().getBackStackEntry(ResourceIds.nav_graph_plaid)
                    )
                // Both lambdas run the same steps in the same order. The result is set before
                // finish so the calling activity receives RESULT_OK. The view intent is then
                // started from the finishing activity.
                PlaidAuthorizationScreen(
                    onRedirect = { uri ->
                        logcat("Plaid-Auth", LogPriority.DEBUG) { "Redirect URI | $uri" }
                        val activity = this@PlaidAuthorizationFragment.activity as AppCompatActivity
                        val intent =
                            Intent(Intent.ACTION_VIEW).apply {
                                // Uri.parse does not validate the string, so any text the screen
                                // passes becomes the intent data as it is.
                                data = Uri.parse(uri)
                            }
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                        activity.startActivity(intent)
                    },
                    onCallback = { uri ->
                        logcat("Plaid-Auth", LogPriority.DEBUG) { "Redirect URI | $uri" }
                        val activity = this@PlaidAuthorizationFragment.activity as AppCompatActivity
                        val intent =
                            Intent(Intent.ACTION_VIEW).apply {
                                // This repeats the onRedirect steps exactly, so any change to one
                                // path must also be made to the other.
                                data = Uri.parse(uri)
                            }
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                        activity.startActivity(intent)
                    },
                    plaidViewModel = plaidViewModel
                )
            }
        }
    }
}
