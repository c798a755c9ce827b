package com.tortanix.android.config.coil

import com.tortanix.android.networking.stores.history.model.response.InfiniteHistoryRecord

import app.cache.b_2

import p8.k_2

class HistoryRecordKeyer : b_2<InfiniteHistoryRecord> {
    override fun key(
        data: InfiniteHistoryRecord,
        options: k_2
    ): String {
        // Every record without a check image URL shares the empty-string key.
        return data.checkImageURL ?: ""
    }
}
