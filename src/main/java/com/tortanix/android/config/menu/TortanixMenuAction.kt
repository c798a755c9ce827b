/*
 * Models what a menu entry triggers: an internal feature, a sign-on, a link or an external app.
 */
package com.tortanix.android.config.menu

sealed interface TortanixMenuAction {
    object Feature : TortanixMenuAction
    data class SSO(val provider: String, val isExternal: Boolean = true, val shouldEmbed: Boolean = false) :
        TortanixMenuAction {
        /**
         * External providers get a singleSignOn prefix, so provider abc gives singleSignOn/abc,
         * while an internal one stays abc.
         */
        val path = if (isExternal) "singleSignOn/$provider" else provider
    }

    data class ExternalLink(val url: String, val isThirdParty: Boolean = true) : TortanixMenuAction
    data class ExternalApp(val provider: String) : TortanixMenuAction
}
