package com.tortanix.android.config.coil

import com.tortanix.android.networking.stores.history.model.HistoryDepositDetailCheckInfo

import app.cache.b_2

import p8.k_2

class HistoryDepositKeyer : b_2<HistoryDepositDetailCheckInfo> {
    /**
     * The cache key is the URL alone; options never change it.
     */
    override fun key(data: HistoryDepositDetailCheckInfo, options: k_2): String {
        return data.url
    }
}
