/*
 * Shows one broadcast message full screen in an embedded web view, with the message title as the
 * action bar title. The message text comes from the navigation arguments. It is turned into HTML
 * once, when the view is created, and loaded as inline HTML data. A custom web view client sends
 * every link the user taps to the device's link handler, so the page itself never navigates away.
 */
package com.tortanix.android.ui.messagecenter

import android.os.Bundle
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.helpers.openLink
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import theme.setTortanixContent

class BroadcastMessageDetailFragment : Fragment() {

    private val args: BroadcastMessageDetailFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = args.title

        return ComposeView(requireContext()).apply {
            // Messages that already contain markup are shown as is, plain text is converted to HTML
            val htmlContent = if (args.message.contains("(<([^>]+)>)".toRegex())) {
                // The pattern needs a '<', at least one character and then a '>', so "Hello<br>"
                // counts as markup but "a < b" stays plain text.
                args.message
            } else {
                // With this option each line of the plain text gets its own paragraph, so
                // "Hi\nBye" becomes two separate paragraph blocks.
                HtmlCompat.toHtml(
                    SpannedString.valueOf(args.message),
                    HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL
                )
            }

            setTortanixContent {
                val webViewState = rememberWebViewStateWithHTMLData(htmlContent)
                // The client is remembered so that recomposition reuses the same instance instead
                // of handing the web view a new client each time.
                val webViewClient = remember {
                    object : AccompanistWebViewClient() {
                        // Links are opened outside of the embedded web view
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            // If the request or its URL is null, nothing is opened and false lets
                            // the web view handle the load itself.
                            request?.url?.let {
                                context?.openLink(it.toString())
                                // Returning true tells the web view that the load was handled
                                // here, so it does not show the linked page inline.
                                return true
                            }
                            return false
                        }
                    }
                }
                // This is fully qualified because android.webkit.WebView is imported for the
                // client callback; with back capture off, Back leaves the fragment instead of
                // stepping through web history.
                com.google.accompanist.web.WebView(
                    state = webViewState,
                    captureBackPresses = false,
                    client = webViewClient
                )
            }
        }
    }
}
