/*
 * Keeps one Cache per key in a shared map, creating each entry lazily on first read with the
 * shared timeout and a request that calls apiRequest for that key. Clearing, refreshing and
 * removing act on these entries.
 */
package com.tortanix.android.networking.caching

import com.tortanix.android.networking.error.TortanixError

import com.tortanix.android.networking.Try
import kotlin.time.Duration

class KeyedCache<KeyType, DataT>(
    val timeout: Duration? = null,
    val keyedCache: HashMap<KeyType, Cache<DataT>> = hashMapOf(),
    val apiRequest: suspend (KeyType) -> Try<DataT, TortanixError>,
){

    fun clearData() {
        for (cache in keyedCache.values) {
            cache.clearData()
        }
        keyedCache.clear()
    }

    suspend fun clearDataSuspend() {
        for (cache in keyedCache.values) {
            cache.clearDataSuspend()
        }
        keyedCache.clear()
    }

    suspend fun getData(key: KeyType): Try<DataT, TortanixError>? {
        return if (keyedCache.containsKey(key)) {
            keyedCache[key]!!.getData()
        } else {
            // The first read of a key stores its new Cache, so later reads reuse it.
            keyedCache[key] = Cache(timeout = timeout, executeRequest = {
                apiRequest(key)
            })
            keyedCache[key]!!.getData()
        }
    }

    // A null key refreshes every cached entry.
    suspend fun refresh(key: KeyType? = null) {
        if (key == null) {
            for (cache in keyedCache.values) {
                cache.clearAndGetData()
            }
        } else {
            // This key must already have an entry, because the !! throws otherwise.
            keyedCache[key]!!.clearAndGetData()
        }
    }

    suspend fun refreshAndGetData(key: KeyType): Try<DataT, TortanixError>? {
        // With no entry, or a null refreshed result, it falls back to getData, which creates the
        // entry.
        keyedCache[key]?.clearAndGetData()?.let {
            return it
        }
       return getData(key)
    }

    fun removeData(key: KeyType) {
        keyedCache.remove(key)
    }

}
