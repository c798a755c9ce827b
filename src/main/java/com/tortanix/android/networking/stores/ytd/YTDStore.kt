/*
 * Holds year-to-date data in a Cache whose loader calls the API; clear empties that cache.
 */
package com.tortanix.android.networking.stores.ytd

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.ytd.model.response.YTDResponse

class YTDStore internal constructor(private val api : YTDAPI) {

    val ytd : Cache<YTDResponse> = Cache(executeRequest = { api.ytd() })

    fun clear() {
        ytd.clearData()
    }

}
