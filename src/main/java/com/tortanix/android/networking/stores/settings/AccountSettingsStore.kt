package com.tortanix.android.networking.stores.settings

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.settings.model.response.ACHEarlyPayResponse

/**
 * In-memory data [Cache] store for account settings objects
 * @see [AccountSettingsAPI]
 */
class AccountSettingsStore(
    private val api: AccountSettingsAPI,
) {
    /**
     * In memory [ACHEarlyPayResponse] cache
     *
     * @return [Cache] for [ACHEarlyPayResponse]
     * @see [AccountSettingsAPI.getACHEarlyPay] for caching source
     */
    val achEarlyPay = Cache { api.getACHEarlyPay() }
}
