package com.tortanix.android.networking.stores.sessionredirect

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Target of a session redirect
 * Can be viewed as either SSO or [Tortanix]
 *
 * @property [path] return the target redirect path
 */
@Parcelize
open class SessionRedirectTarget(
) : Parcelable {
    /**
     * Web app path
     * Use [SSO] to sign in to an external web app
     *
     * @property [path] returns the path for the web app
     */
    @Parcelize
    data class Tortanix(
        val route: String,
    ) : SessionRedirectTarget() {
        override fun path(): String {
            // The route is sent as the path exactly as given, with no prefix added.
            return route
        }
    }

    /**
     * Using SSO to redirect to an external web app
     *
     * @property [provider] is the SSO provider
     * @property [path] returns the path for the SSO Provider
     */
    @Parcelize
    data class SSO(
        val provider: String,
    ) : SessionRedirectTarget() {
        override fun path(): String {
            // Provider "okta" becomes the path "singleSignOn/okta".
            return "singleSignOn/$provider"
        }
    }

    /**
     * Return an empty path
     *
     * @return [String] an empty path
     */
    open fun path(): String {
        // Only plain SessionRedirectTarget instances use this empty path, because both subclasses
        // override it.
        return ""
    }
}
