/*
 * Shows a single sign-on web page in a Compose-hosted WebView and leaves the screen when the page
 * sends a "done" event, closes its own window, or the user confirms leaving. The navigation
 * arguments give the title, the start URL and the fromPostLogin flag. That flag decides whether a
 * toolbar action and back press offer the leave dialog, and whether leaving also calls the
 * ErrorHandler's advance. Engine cookies are synced before the WebView content is built.
 */
package com.tortanix.android.ui.sso

import app.helpers.AlertAction
import app.helpers.showAlert
import app.sso.JavaScriptEvent
import app.sso.SSOWebView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import postlogin.ErrorHandler
import com.tortanix.android.networking.TortanixEngine
import com.google.accompanist.web.AccompanistWebChromeClient
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import com.tortanix.android.R
import theme.setTortanixContent

/** Fragment hosting the SSO browser. */
class TortanixSSOBrowserFragment : Fragment() {
    /**
     * Navigation arguments, not a view model: title, url and fromPostLogin are all read from here.
     */
    private val viewModel: TortanixSSOBrowserFragmentArgs by navArgs()
    private val engine: TortanixEngine by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle and consumes every back press while it
        // is active, so with fromPostLogin set, back does nothing.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val activity = this.activity as AppCompatActivity
        activity.supportActionBar?.title = viewModel.title
        if (!viewModel.fromPostLogin) {
            val menuProvider = object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.toolbar_menu, menu)
                }

                override fun onPrepareMenu(menu: Menu) {
                    // Runs each time the menu is prepared, so the inflated more_info item always
                    // shows "DONE".
                    menu.findItem(R.id.more_info).title = "DONE"
                }

                // Any selected item opens the confirmation dialog, and returning true marks the
                // selection as handled.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    showLeaveConfirmation()
                    return true
                }
            }
            // Bound to the view lifecycle, so the menu is shown only while the view is at least
            // RESUMED and is removed with the view.
            activity.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }
        // Runs before the WebView is composed, so the first page load already carries the engine's
        // cookies.
        engine.syncCookiesToWebView()
        val composeView = ComposeView(requireContext())
        composeView.setTortanixContent {
            // Kept across configuration changes. While it is blank, viewModel.url is loaded; any
            // non-blank text replaces the start URL.
            val searchText: MutableState<String> =
                rememberSaveable { mutableStateOf("") }
            val securitySubmitHandler =
                remember { SearchSubmitHandler(this, searchText) }
            val client = remember { WindowCloseClient(this) }
            SSOWebView(
                "${if (searchText.value.isBlank()) viewModel.url else searchText.value}",
                modifier = Modifier.fillMaxSize(),
                webViewClient = securitySubmitHandler,
                chromeClient = client,
                onEvent = remember(this) {
                    { event: JavaScriptEvent ->
                        if (event.value.lowercase() == "done") {
                            // The same exit sequence is used in onLeaveConfirmed and
                            // WindowCloseClient: pop first, then advance only when the screen came
                            // after login.
                            findNavController().popBackStack()
                            if (viewModel.fromPostLogin) {
                                getKoin().get<ErrorHandler>().advance(findNavController())
                            }
                        }
                    }
                }
            )
        }
        return composeView
    }

    private fun onBackPressed() {
        if (!viewModel.fromPostLogin) {
            showLeaveConfirmation()
        }
    }

    /**
     * Because cancelable is false, the dialog closes only through its buttons; "No" has no handler
     * and just dismisses it.
     */
    private fun showLeaveConfirmation() {
        showAlert(
            title = viewModel.title,
            message = "Are you sure you want to leave this page?",
            cancelable = false,
            positiveButton = AlertAction("Yes", ::onLeaveConfirmed),
            negativeButton = AlertAction("No")
        )
    }

    private fun onLeaveConfirmed(dialog: DialogInterface, which: Int) {
        findNavController().popBackStack()
        if (viewModel.fromPostLogin) {
            getKoin().get<ErrorHandler>().advance(findNavController())
        }
    }

    /**
     * Keeps a reference to the fragment so it can read its private navigation arguments and
     * navigate when the page closes its window.
     */
    class WindowCloseClient(private val parent: TortanixSSOBrowserFragment) : AccompanistWebChromeClient() {
        override fun onCloseWindow(view: WebView) {
            super.onCloseWindow(view)
            parent.findNavController().popBackStack()
            if (parent.viewModel.fromPostLogin) {
                parent.getKoin().get<ErrorHandler>().advance(parent.findNavController())
            }
        }
    }
}
