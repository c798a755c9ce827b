/*
 * Caches check image bytes per full URL, loading misses through CheckImageAPI's URL overload.
 */
package com.tortanix.android.networking.stores.checkimage

import com.tortanix.android.networking.caching.KeyedCache

internal class CheckImageStore(private val api: CheckImageAPI) {
    val imageCache = KeyedCache<String, ByteArray> { fullURL -> api.fetchHistoryCheckImage(fullURL) }

    /**
     * Drops every cached image through clearData.
     */
    fun clear() {
        imageCache.clearData()
    }
}
