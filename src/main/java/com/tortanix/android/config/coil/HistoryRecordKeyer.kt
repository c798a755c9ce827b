/*
 * Gives Coil checkImageURL as the cache key; a null URL becomes an empty string, so all such
 * records share one key.
 */
package com.tortanix.android.config.coil

import com.tortanix.android.networking.stores.history.model.response.InfiniteHistoryRecord

import coil.key.Keyer
import coil.request.Options

class HistoryRecordKeyer : Keyer<InfiniteHistoryRecord> {
    override fun key(
        data: InfiniteHistoryRecord,
        options: Options
    ): String {
        return data.checkImageURL ?: ""
    }
}
