/*
 * Holds cached data fetched from the api. The thread list comes from fetchThreads in a Cache built
 * with a five-minute duration, and the messages for each key come from fetchThreadMessages with
 * that key's threadID.
 */
package com.tortanix.android.networking.stores.landetor

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.caching.KeyedCache
import com.tortanix.android.networking.caching.LandeTorThreadKey
import com.tortanix.android.networking.stores.landetor.model.response.SecureMessageResponse
import com.tortanix.android.networking.stores.landetor.model.response.SecureThreadResponse
import kotlin.time.Duration.Companion.minutes

class LandeTorStore(
    private val api: LandeTorAPI,
) {
    var promptedForAllPermissions = false
    val threads: Cache<SecureThreadResponse> =
        Cache(5.minutes) {
            api.fetchThreads()
        }

    val thread: KeyedCache<LandeTorThreadKey, SecureMessageResponse> =
        KeyedCache { key ->
            api.fetchThreadMessages(key.threadID)
        }

    /**
     * Only the thread list is cleared here; the keyed message cache and promptedForAllPermissions
     * stay as they are.
     */
    fun clear() {
        threads.clearData()
    }
}
