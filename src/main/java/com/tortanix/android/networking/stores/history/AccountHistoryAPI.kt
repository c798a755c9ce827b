/*
 * Builds requests for the history endpoints and runs each one through TortanixEngine.execute. The
 * callback passed to execute parses the response body with the shared Jackson mapper. Each call
 * returns a Try that holds either the parsed model or a TortanixError. The key-taking overloads
 * reach the same paths as their plain-argument versions: fetchHistory(key) delegates to its
 * counterpart, while fetchPendingTransaction(key) builds the identical path itself. The class
 * holds no state besides the injected engine, so calls may be made in any order.
 */
package com.tortanix.android.networking.stores.history

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.MAPIVersion
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.caching.HistoryKey
import com.tortanix.android.networking.caching.HistoryPendingTransactionsKey
import com.tortanix.android.networking.stores.history.model.request.HistoryDepositDetailRequest
import com.tortanix.android.networking.stores.history.model.request.HistoryFilterRequest
import com.tortanix.android.networking.stores.history.model.request.InfiniteHistoryRequest
import com.tortanix.android.networking.stores.history.model.response.HistoryDepositDetailResponse
import com.tortanix.android.networking.stores.history.model.response.HistoryResponse
import com.tortanix.android.networking.stores.history.model.response.InfiniteHistoryResponse
import com.tortanix.android.networking.stores.history.model.response.PendingTransactionResponse
import com.tortanix.android.networking.withApiVersion
import com.tortanix.android.networking.withBody
import json.JsonMapperHolder

/**
 * Thin wrapper over the history endpoints; each call runs through TortanixEngine and parses the
 * response body with the shared Jackson mapper.
 */
class AccountHistoryAPI(
    private val tortanix: TortanixEngine
) {

    suspend fun fetchFilteredHistory(
        request: HistoryFilterRequest
    ): Try<HistoryResponse, TortanixError> {
        val transaction = TortanixRequest.post("history", "filter")
            .withBody(request)
        // The parsing lambda runs on the received response, and its !! means a response without a
        // body throws instead of being parsed. The same pattern repeats in every method below.
        return tortanix.execute(transaction) { response ->
            JsonMapperHolder.mapper.readValue(
                response.body!!.byteStream(), object : TypeReference<HistoryResponse>() {}
            )
        }
    }

    suspend fun fetchHistory(
        key: HistoryKey
    ): Try<HistoryResponse, TortanixError> {
        // Unpacks the key into the suffix, year and month. If the key has no year or no month, the
        // request goes to the undated path.
        return fetchHistory(key.suffix, key.year, key.month)
    }

    suspend fun fetchInfiniteHistory(
        request: InfiniteHistoryRequest
    ): Try<InfiniteHistoryResponse, TortanixError> {
        // Of all the calls shown here, only this paginated request pins an API version (V6). The
        // others keep whatever version TortanixRequest applies by default.
        val transaction =
            TortanixRequest.post("history", "paginate").withBody(request).withApiVersion(
                MAPIVersion.V6
            )
        return tortanix.execute(transaction) { response ->
            JsonMapperHolder.mapper.readValue(
                response.body!!.byteStream(), object : TypeReference<InfiniteHistoryResponse>() {}
            )
        }
    }

    suspend fun fetchPendingTransaction(
        key: HistoryPendingTransactionsKey
    ): Try<PendingTransactionResponse, TortanixError> {
        // Produces the same history/<suffix>/pending-transactions path as the String overload,
        // using the key's suffix as the middle segment.
        val transaction = TortanixRequest.get("history", key.suffix, "pending-transactions")
        return tortanix.execute(transaction) { response ->
            JsonMapperHolder.mapper.readValue(
                response.body!!.byteStream(), object : TypeReference<PendingTransactionResponse>() {}
            )
        }
    }

    suspend fun historyDepositDetails(request: HistoryDepositDetailRequest): Try<HistoryDepositDetailResponse, TortanixError> {
        val transaction =
            TortanixRequest.post("history", "deposit-detail").withBody(request)
        return tortanix.execute(transaction) { response ->
            JsonMapperHolder.mapper.readValue(
                response.body!!.byteStream(), object : TypeReference<HistoryDepositDetailResponse>() {}
            )
        }
    }

    suspend fun fetchHistory(
        suffix: String,
        year: Int? = null,
        month: Int? = null
    ): Try<HistoryResponse, TortanixError> {
        // Both year and month must be non-null to pick the date-filter path. If only one is given,
        // it is silently dropped and the undated path is used.
        val transaction = if (year != null && month != null) {
            // Year and month become path segments through toString, so month 3 is sent as "3"
            // rather than "03".
            TortanixRequest.get(
                "history",
                suffix,
                "date-filter",
                year.toString(),
                month.toString()
            )
        } else {
            // With no date, the endpoint returns the history for this suffix without any date
            // restriction.
            TortanixRequest.get("history", suffix)
        }
        return tortanix.execute(transaction) { response ->
            JsonMapperHolder.mapper.readValue(
                response.body!!.byteStream(), object : TypeReference<HistoryResponse>() {}
            )
        }
    }

    suspend fun fetchPendingTransaction(
        subAccount: String
    ): Try<PendingTransactionResponse, TortanixError> {
        // Plain-string form of the key-based overload. The subAccount value fills the same path
        // segment that key.suffix fills there.
        val transaction = TortanixRequest.get("history", subAccount, "pending-transactions")
        return tortanix.execute(transaction) { response ->
            JsonMapperHolder.mapper.readValue(
                response.body!!.byteStream(), object : TypeReference<PendingTransactionResponse>() {}
            )
        }
    }
}
