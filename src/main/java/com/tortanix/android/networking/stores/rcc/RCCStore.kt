/*
 * Holds one cache of the user's card list whose fetches go through RCCAPI.cardList, and lets
 * callers empty that cache through clear.
 */
package com.tortanix.android.networking.stores.rcc

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.rcc.model.response.RemoteControlCardsResponse

class RCCStore(private val api: RCCAPI){
    /**
     * Card list cache
     */
    val cardList = Cache<RemoteControlCardsResponse>(
        executeRequest = { api.cardList() }
    )

    fun clear(){
        cardList.clearData()
    }
}
