/*
 * Lets page script in a WebView push key and value events, which Kotlin code collects from a state
 * flow.
 */
package app.sso

import android.webkit.JavascriptInterface
import android.webkit.WebView
import kotlinx.coroutines.flow.MutableStateFlow
import logcat.logcat

data class JavaScriptInterface(
    var webView: WebView? = null
) {

    val events: MutableStateFlow<JavaScriptEvent?> = MutableStateFlow(null)

    init {
        attach()
    }

    fun attach() {
        // Page script calls this object under the name "tortanixAppInterface".
        webView?.addJavascriptInterface(this, "tortanixAppInterface")
        logcat { "Javascript interface initialized" }
    }

    @JavascriptInterface
    fun emitEvent(key: String, value: String) {
        logcat { "JavaScriptHandler event emitted $key : $value" }
        // A StateFlow skips a value equal to the current one, so repeating an identical pair is
        // not delivered again.
        events.value = JavaScriptEvent(key, value)
    }

    companion object
}
