/*
 * Describes why a session ended, as parcelable subclasses of one open base, so a reason can travel
 * in a Bundle.
 */
package com.tortanix.android.ui.login.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class LogoutReason: Parcelable {
    @Parcelize
    class SessionOnly : LogoutReason()

    @Parcelize
    class AccountDisabled : LogoutReason()

    /**
     * The message is optional here, unlike the server and blocked cases.
     */
    @Parcelize
    class UserLogout(
        val message: String? = null
    ) : LogoutReason()

    @Parcelize
    class ServerLogout(
        val message: String
    ) : LogoutReason()

    @Parcelize
    class CloudflareBlocked(
        val message: String
    ) : LogoutReason()

    @Parcelize
    class Timeout : LogoutReason()

    @Parcelize
    class UserSession : LogoutReason()
}
