/*
 * Shows a web page in a Compose WebView with a loading bar, and can pass events raised by page
 * script back to a Kotlin callback. SSOWebView builds the view. When the view is created,
 * configureWebView turns on script, automatic window opening and storage. If a callback was given,
 * it also attaches a JavaScriptInterface and collects that interface's event flow in the
 * composable's coroutine scope.
 */
package app.sso

import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.WebViewState
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun configureWebView(
    onEvent: ((JavaScriptEvent) -> Unit)?,
    coroutineScope: CoroutineScope,
    webView: WebView
) {
    webView.settings.javaScriptEnabled = true
    webView.settings.javaScriptCanOpenWindowsAutomatically = true

    webView.settings.domStorageEnabled = true
    webView.settings.databaseEnabled = true

    // With no callback, no script interface is added, so page script sees no bridge object.
    onEvent?.let {
        val javaScriptInterface: JavaScriptInterface = JavaScriptInterface(webView)
        javaScriptInterface.events.onEach { event ->
            event?.let {
                onEvent(event)
            }
        }.launchIn(coroutineScope)
    }
}

@Composable
fun SSOWebView(
    url: String,
    modifier: Modifier = Modifier,
    webViewState: WebViewState =
        rememberWebViewState(
            url = url
        ),
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    webViewClient: AccompanistWebViewClient = remember { AccompanistWebViewClient() },
    chromeClient: AccompanistWebChromeClient = remember { AccompanistWebChromeClient() },
    onEvent: ((JavaScriptEvent) -> Unit)? = null
) {

    // This scope is tied to the composition, so event collection stops when SSOWebView leaves the
    // screen.
    val coroutineScope = rememberCoroutineScope()

    Box(contentAlignment = Alignment.Center) {
        if (webViewState.isLoading) {
            val loadingState = webViewState.loadingState
            // Progress comes from the Loading state, and any other state shows 0.
            LinearProgressIndicator(progress = (loadingState as? LoadingState.Loading?)?.progress ?: 0.0f, modifier = Modifier.fillMaxWidth())
        }
        WebView(
            state = webViewState,
            modifier = modifier,
            navigator = navigator,
            onCreated = { webView ->
                configureWebView(onEvent, coroutineScope, webView)
            },
            client = webViewClient,
            chromeClient = chromeClient
        )
    }

}
