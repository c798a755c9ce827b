/*
 * Keeps outstanding NSF items in a Cache whose loader calls OutstandingNSFAPI.outstandingNSF.
 */
package com.tortanix.android.networking.stores.nsf

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.nsf.model.response.OutstandingItem

class OutstandingNSFStore(private val api: OutstandingNSFAPI) {

    val outstandingNSF: Cache<List<OutstandingItem>> = Cache {
        api.outstandingNSF()
    }

    fun clear() {
        // Drops the cached items, so the next read through the Cache must load them again.
        outstandingNSF.clearData()
    }
}
