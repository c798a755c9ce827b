/*
 * Holds the cached single sign-on result for the SavvyMoney widget. The cache fetches on demand
 * through SingleSignOnAPI, using the configured widget provider as the whisper key.
 */
package com.tortanix.android.networking.stores.singlesignon

import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.singlesignon.response.SSOResponse

class SingleSignOnStore(
    private val api: SingleSignOnAPI,
    private val config: TortanixConfig,
) {
    val savvyWidget = Cache<SSOResponse>(executeRequest = {
        api.signOn(config.`public`.features.singleSignOn.savvyMoney.widgetProvider)
    })

    var previousSavvyError: TortanixError? = null

    /**
     * Drops only the cached widget data and leaves previousSavvyError as it is.
     */
    fun clear() {
        savvyWidget.clearData()
    }

}
