/*
 * Holds MFA state: a cache whose request calls the API's authentication inquiry, plus two mutable
 * fields for the challenge in progress and a menu item.
 */
package com.tortanix.android.networking.stores.mfa

import android.view.MenuItem
import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.mfa.model.response.MFAAuthInfoResponse
import com.tortanix.android.ui.mfa.MFAInProgress

class MFAAuthStore(
    val api: MultiFactorAuthenticationAPI
) {
    val authInfo: Cache<MFAAuthInfoResponse> = Cache(
        executeRequest = { api.authenticationInquiry() },
    )
    var currentMFA: MFAInProgress? = null
    var navExecuteAfter: MenuItem? = null

    /**
     * Empties only the cache; currentMFA and navExecuteAfter keep their values.
     */
    fun clear() {
        authInfo.clearData()
    }
}
