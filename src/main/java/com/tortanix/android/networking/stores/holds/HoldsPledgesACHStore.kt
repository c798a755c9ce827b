/*
 * Wraps the holds API call in a Cache that callers read through holdsPledgesACH, and clear passes
 * on to the cache's clearData.
 */
package com.tortanix.android.networking.stores.holds

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.holds.model.response.HoldsPledgesACHResponse

class HoldsPledgesACHStore(private val api: HoldsPledgesACHAPI) {

    val holdsPledgesACH: Cache<HoldsPledgesACHResponse> = Cache { this.api.holdsPledgesACH() }

    fun clear() {
        this.holdsPledgesACH.clearData()
    }
}
