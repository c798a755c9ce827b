/*
 * Wraps the remote deposit endpoints: each method builds one TortanixRequest and returns what
 * TortanixEngine gives back. Five methods decode the JSON body with the shared Jackson mapper into
 * a typed response inside a Try with TortanixError. The image and instructions calls return raw
 * bytes instead. The two POSTs attach their request object as the body and allow 45 seconds. The
 * class holds nothing but the engine, so it imposes no call order itself.
 */
package com.tortanix.android.networking.stores.deposit

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.deposit.model.request.RemoteDepositPreProcessRequest
import com.tortanix.android.networking.stores.deposit.model.request.RemoteDepositSubmitProcessedCheckRequest
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositAccountsResponse
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositHistoryResponse
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositInquiryResponse
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositPreProcessResponse
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositUploadResponse
import com.tortanix.android.networking.withBody
import com.tortanix.android.networking.withTimeout
import json.JsonMapperHolder
import kotlin.time.Duration.Companion.seconds

class DepositInfoAPI(private val tortanix: TortanixEngine) {
    /**
     * Streams the body into the mapper, and the anonymous TypeReference keeps the full type for
     * Jackson. A null body makes !! throw a NullPointerException inside this parse block.
     */
    suspend fun fetchDepositAccounts(): Try<RemoteDepositAccountsResponse, TortanixError> = tortanix.execute(
        TortanixRequest.get("remote-deposit", "accounts"),
    ) { response -> JsonMapperHolder.mapper.readValue(response.body!!.byteStream(),
        object : TypeReference<RemoteDepositAccountsResponse>() {}) }

    /**
     * Parses the same way as fetchDepositAccounts, into the history response type.
     */
    suspend fun fetchDepositHistory(): Try<RemoteDepositHistoryResponse, TortanixError> = tortanix.execute(
        TortanixRequest.get("remote-deposit", "history"),
    ) { response -> JsonMapperHolder.mapper.readValue(response.body!!.byteStream(),
        object : TypeReference<RemoteDepositHistoryResponse>() {}) }

    /**
     * depositID becomes the segment after remote-deposit and image, and the reply stays as bytes,
     * not parsed JSON.
     */
    suspend fun fetchDepositImage(depositID: String) = tortanix.executeForBytes(
        TortanixRequest.get("remote-deposit", "image", depositID),
    )

    /**
     * Parses the same way as fetchDepositAccounts, into the inquiry response type.
     */
    suspend fun fetchDepositInquiry(): Try<RemoteDepositInquiryResponse, TortanixError> = tortanix.execute(
        TortanixRequest.get("remote-deposit", "inquiry"),
    ) { response -> JsonMapperHolder.mapper.readValue(response.body!!.byteStream(),
        object : TypeReference<RemoteDepositInquiryResponse>() {}) }

    /**
     * Returns instructions as raw bytes and leaves any decoding to the caller.
     */
    suspend fun fetchDepositInstructions() = tortanix.executeForBytes(
        TortanixRequest.get("remote-deposit", "instructions"),
    )

    /**
     * Builds in this order: POST, then the 45-second timeout, then the request attached through
     * withBody. The reply parses like the GET methods.
     */
    suspend fun preProcessCheckDeposit(request: RemoteDepositPreProcessRequest): Try<RemoteDepositPreProcessResponse, TortanixError> =
        tortanix.execute(
            TortanixRequest.post("remote-deposit", "pre-process").withTimeout(45.seconds).withBody(request),
        ) { response -> JsonMapperHolder.mapper.readValue(response.body!!.byteStream(),
            object : TypeReference<RemoteDepositPreProcessResponse>() {}) }

    /**
     * Uses the same timeout and body handling as preProcessCheckDeposit, and the reply maps to
     * RemoteDepositUploadResponse. Nothing here checks that pre-processing ran first.
     */
    suspend fun submitPreProcessedCheck(request: RemoteDepositSubmitProcessedCheckRequest): Try<RemoteDepositUploadResponse, TortanixError> =
        tortanix.execute(
            TortanixRequest.post("remote-deposit", "submit-processed-check").withTimeout(45.seconds).withBody(request),
        ) { response -> JsonMapperHolder.mapper.readValue(response.body!!.byteStream(),
            object : TypeReference<RemoteDepositUploadResponse>() {}) }
}
