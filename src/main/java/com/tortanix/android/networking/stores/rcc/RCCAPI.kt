/*
 * Fetches and updates the user's remote cards through the shared TortanixEngine. cardList sends a
 * GET to the remote-card path and parses the body with Jackson into a RemoteControlCardsResponse,
 * while updateCard posts a card update to the same path and reports only success or failure.
 */
package com.tortanix.android.networking.stores.rcc

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.withBody
import com.tortanix.android.networking.stores.rcc.model.response.RemoteControlCardsResponse
import com.tortanix.android.networking.stores.rcc.model.response.RemoteCreditCardUpdateRequest
import json.JsonMapperHolder

/**
 * Remote credit cards API
 */
class RCCAPI(private val tortanix: TortanixEngine) {

    /**
     * @return The list of cards for this user
     */
    suspend fun cardList(): Try<RemoteControlCardsResponse, TortanixError> {
        val cardsListRequest = TortanixRequest.get("remote-card")
        // The parse lambda reads the response body stream straight into the response type; the !!
        // throws if the response has no body.
        return tortanix.execute(cardsListRequest,
            { JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<RemoteControlCardsResponse>() {}) })
    }

    /**
     * Posts an update for a remote card
     * @param updateRequest Request to update
     */
    suspend fun updateCard(updateRequest: RemoteCreditCardUpdateRequest): Try<Unit, TortanixError> {
        val updateRequest = TortanixRequest.post("remote-card").withBody(updateRequest)
        return tortanix.execute(updateRequest, { Unit })
    }
}
