/*
 * Defines a navigation direction that carries a title, a URL and a post-login flag to the SSO
 * browser destination.
 */
package com.tortanix.android.ui.sso

import android.os.Bundle
import androidx.navigation.NavDirections
import app.di.ResourceIds

/**
 * Navigation actions that hand a resolved SSO URL and screen title to the SSO browser.
 */
abstract class SsoActions {

    data class ActionSsoHandoffToSsoBrowser(
        val title: String,
        val url: String,
        val fromPostLogin: Boolean,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_sso_handoff_to_sso_browser
        /**
         * A fresh Bundle is built on each read, and the receiving destination must read these
         * exact key names.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("title", title)
                putString("url", url)
                putBoolean("fromPostLogin", fromPostLogin)
            }
    }

    companion object {
        /**
         * Returns the direction typed as NavDirections rather than as the data class.
         */
        fun handoffToBrowser(title: String, url: String, fromPostLogin: Boolean): NavDirections =
            ActionSsoHandoffToSsoBrowser(title = title, url = url, fromPostLogin = fromPostLogin)
    }
}
