/*
 * Keeps cached results of DisclosureAPI: one Cache for the disclosure list and a KeyedCache
 * holding each disclosure's text per DisclosureKey, each filled by its API call. clear empties
 * both caches.
 */
package com.tortanix.android.networking.stores.disclosures

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.caching.DisclosureKey
import com.tortanix.android.networking.caching.KeyedCache

/**
 * Disclosure API call handler
 */
class DisclosureStore(private val api: DisclosureAPI) {

    /** Cached disclosure list */
    val disclosureList = Cache {
        api.fetchDisclosureList()
    }

    /** Cached disclosure data */
    val disclosure = KeyedCache<DisclosureKey, String> {
        api.fetchDisclosure(it.disclosure)
    }

    fun clear() {
        disclosure.clearData()
        disclosureList.clearData()
    }
}
