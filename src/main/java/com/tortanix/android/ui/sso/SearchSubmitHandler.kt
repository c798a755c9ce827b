package com.tortanix.android.ui.sso

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.google.accompanist.web.AccompanistWebViewClient

/**
 * Web client of the SSO browser: each page the browser finishes loading becomes the browser's
 * current address, so a recreated browser reopens that page instead of the start URL.
 */
class SearchSubmitHandler(
    private val parent: TortanixSSOBrowserFragment,
    private val searchText: MutableState<String>,
) : AccompanistWebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (parent.isAdded && !url.isNullOrBlank()) searchText.value = url
    }
}
