/*
 * Gives Coil the url as the cache key, so deposit objects with equal url share one cached image
 * whatever the options.
 */
package com.tortanix.android.config.coil

import com.tortanix.android.networking.stores.history.model.HistoryDepositDetailCheckInfo

import coil.key.Keyer
import coil.request.Options

class HistoryDepositKeyer : Keyer<HistoryDepositDetailCheckInfo> {
    override fun key(data: HistoryDepositDetailCheckInfo, options: Options): String {
        return data.url
    }
}
