/*
 * Wraps the quick-access endpoints of TortanixEngine: one POST obtains a token, and three GETs
 * fetch history, summary, or both. Each call gives execute a request and a block that streams the
 * response body through the shared Jackson mapper into a typed response model. The GETs read the
 * token and its invalidated flag from QuickAccessImpl. This class never writes them, so a token
 * must be stored there first. Otherwise the GETs return a 400 error without sending any request.
 */
package com.tortanix.android.networking.stores.quickaccess

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.error.toTry
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickAccessTokenResponse
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickHistoryResponse
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickSummaryAndHistoryResponse
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickSummaryResponse
import com.tortanix.android.networking.withHeader
import com.tortanix.android.networking.withoutSession
import json.JsonMapperHolder

class QuickAccessAPI internal constructor(private val tortanix: TortanixEngine) {

    suspend fun createQuickAccessToken() = tortanix.execute(
        TortanixRequest.post("quick-access", "token")
    ) {
        // A null body makes !! throw a NullPointerException inside the execute block. Unlike the
        // fetch methods, this request adds no quick token header and does not call withoutSession.
        it.body!!.byteStream().run {
            JsonMapperHolder.mapper
                .readValue(this, object : TypeReference<QuickAccessTokenResponse>() {})
        }
    }

    /**
     * QuickAccessImpl state is read at call time; an invalidated or unset token yields a 400
     * TortanixError through toTry instead of an engine call. Suffixes are joined into one path
     * segment, so listOf("01", "02") becomes "01,02".
     */
    suspend fun fetchQuickHistory(suffixes: List<String>) =
        if (QuickAccessImpl.invalidatedToken || QuickAccessImpl.token == null)
            TortanixError(
                400, "Invalid token"
            ).toTry()
        else
            tortanix.execute(
                TortanixRequest.get(
                    "quick-access", "history", suffixes.joinToString(",")
                ).withoutSession().withHeader("x-quick-token" to QuickAccessImpl.token)
            ) {
                it.body!!.byteStream().run {
                    JsonMapperHolder.mapper
                        .readValue(this, object : TypeReference<QuickHistoryResponse>() {})
                }
            }

    /**
     * Has the same token guard as fetchQuickHistory, but the path has no suffix segment.
     */
    suspend fun fetchQuickSummary() =
        if (QuickAccessImpl.invalidatedToken || QuickAccessImpl.token == null)
            TortanixError(
                400, "Invalid token"
            ).toTry()
        else
            tortanix.execute(
                TortanixRequest.get(
                    "quick-access", "summary",
                ).withoutSession().withHeader("x-quick-token" to QuickAccessImpl.token)
            ) {
                it.body!!.byteStream().run {
                    JsonMapperHolder.mapper
                        .readValue(this, object : TypeReference<QuickSummaryResponse>() {})
                }
            }

    /**
     * Combines both paths: suffixes are joined as in fetchQuickHistory under the same guard.
     */
    suspend fun fetchQuickSummaryAndHistory(suffixes: List<String>) =
        if (QuickAccessImpl.invalidatedToken || QuickAccessImpl.token == null)
            TortanixError(
                400, "Invalid token"
            ).toTry()
        else
            tortanix.execute(
                TortanixRequest.get(
                    "quick-access", "summary-and-history",
                    suffixes.joinToString(",")
                ).withoutSession().withHeader("x-quick-token" to QuickAccessImpl.token)
            ) {
                it.body!!.byteStream().run {
                    JsonMapperHolder.mapper
                        .readValue(this, object : TypeReference<QuickSummaryAndHistoryResponse>() {})
                }
            }
}
