/*
 * Wraps a WebViewClient so that a callback supplied by the caller runs after the default handling
 * each time a page finishes loading.
 */
package app.hra.navigation

import android.webkit.WebView
import android.webkit.WebViewClient

class PageFinishedWebViewClient(
    private val onPageFinishedListener: () -> Unit
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageFinishedListener()
    }
}
