/*
 * Caches the message list from the API with unsupported message types removed, and offers a way to
 * drop the cached data.
 */
package com.tortanix.android.networking.stores.messagecenter

import com.tortanix.android.networking.Try
import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.messagecenter.model.response.MessageCenterMessage

class MessageCenterStore(private val api: MessageCenterAPI) {
    val messages = Cache(executeRequest = {
        when (val result = api.fetchMessages()) {
            is Try.Success -> Try.Success(result.success.messages.filterNot { it is MessageCenterMessage.Unsupported })
            is Try.Error -> result
        }
    })

    fun clear() = messages.clearData()
}
