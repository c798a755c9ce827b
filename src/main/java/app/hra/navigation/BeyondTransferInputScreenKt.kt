/*
 * Shows a full-screen WebView with a bundled local HTML page, hands it an API key and dev-mode
 * flag once the page has loaded, and reacts to key/value events the page posts back through a
 * JavaScript bridge. A "beyondToken" event stores the token on the transfers view model and opens
 * the review route. A "beyondError" event shows its text in a long snackbar. The WebView sits
 * inside a disclosure wrapper, and declining that disclosure pops the screen. The transfers view
 * model is scoped to the transfers graph's back stack entry, so other destinations in that graph
 * share it.
 */
package app.hra.navigation

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.sso.JavaScriptInterface
import logcat.LogPriority
import logcat.logcat
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.di.ResourceIds
import app.disclosure.TortanixDisclosure
import app.helpers.navigateWithOptions
import androidx.compose.runtime.remember
import org.koin.androidx.compose.koinViewModel

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun BeyondTransferInputScreen(
    navController: NavController,
    model: TransfersViewModel = koinViewModel(
        viewModelStoreOwner = navController.getBackStackEntry(
            ResourceIds.nav_graph_transfers
        )
    ),
    disclosureViewModel: NeoDisclosureViewModel = koinViewModel(),
) {

    val state by model.state.collectAsStateWithLifecycle()
    val scaffoldState = rememberScaffoldState()

    // remember keeps one bridge across recompositions, so the event collector and the WebView
    // update block work on the same object.
    val javaScriptInterface = remember { JavaScriptInterface() }

    // Keyed on the view model, so the disclosure loads once per view model instance and not on
    // every recomposition.
    LaunchedEffect(disclosureViewModel) {
        disclosureViewModel.loadDisclosure(Disclosure.BeyondPayments)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
    ) { innerPadding ->
        val view = javaScriptInterface.webView

        // Messages posted by the Beyond page
        LaunchedEffect(view) {
            // Collection runs in the effect's scope, so it is cancelled and restarted when a
            // recomposition sees a different webView; null events are skipped and unknown keys are
            // only logged.
            javaScriptInterface.events
                .onEach { event ->
                    if (event == null) return@onEach
                    when (event.key) {
                        "beyondToken" -> {
                            // The token is stored before navigating, so the review screen can read
                            // it from the shared graph-scoped model.
                            model.updateBeyondToken(event.value)
                            navController.navigateWithOptions(TransferReviewNavigation.createRoute())
                        }

                        "beyondError" -> {
                            // showSnackbar suspends, so later events wait in this collector until
                            // the snackbar is dismissed or times out.
                            scaffoldState.snackbarHostState.showSnackbar(
                                message = event.value,
                                actionLabel = translate("button.dismiss"),
                                duration = SnackbarDuration.Long,
                            )
                        }
                    }

                    logcat("Beyond Webview", LogPriority.DEBUG) { "key: ${event.key} -- value: ${event.value}" }
                }
                .launchIn(this)
        }

        // Accepting the disclosure leaves the screen in place.
        TortanixDisclosure(
            model = disclosureViewModel,
            onDismiss = { isAccepted -> if (!isAccepted) navController.popBackStack() },
        ) {
            // Calls the content scope's hide() on entry and again whenever disclosureViewModel.id
            // changes.
            LaunchedEffect(disclosureViewModel.id) { hide() }
            // update runs after factory and on recompositions. Each run points the bridge at this
            // WebView, attaches it and reloads the page, which fires the init script again.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                        // Hands the Beyond credentials to the page once it has loaded
                        webViewClient = PageFinishedWebViewClient {
                            // The key is quoted and the flag is a bare literal, so key abc with
                            // dev mode false gives window.init('abc', false);.
                            evaluateJavascript(
                                "window.init('${state.transferInquiry.beyondAPIKey}'," +
                                        " ${state.transferInquiry.beyondDevMode});",
                            ) {
                                logcat("Beyond Webview", LogPriority.DEBUG) { "Initialization Complete" }
                            }
                        }
                        // JavaScript must be enabled for the page script and the init call to run.
                        settings.javaScriptEnabled = true
                    }
                },
                modifier = Modifier.padding(innerPadding),
                update = {
                    javaScriptInterface.webView = it
                    javaScriptInterface.attach()
                    it.loadUrl("file:///android_asset/beyond-webview/beyond.html")
                },
            )
        }
    }
}
