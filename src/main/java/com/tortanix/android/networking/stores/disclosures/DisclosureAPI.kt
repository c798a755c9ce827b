/*
 * Wraps the disclosure endpoints of TortanixEngine: listing disclosure ids, fetching one
 * disclosure's text and posting agreement to one. Each call builds a GET or POST request and hands
 * it to execute. For the two GET calls, a handler decodes the body with the shared Jackson mapper,
 * then the decoded response is narrowed to what callers need while errors pass through. The enum
 * overloads forward the enum's id to the string versions.
 */
package com.tortanix.android.networking.stores.disclosures

import com.tortanix.android.networking.error.TortanixError

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.asResult
import com.tortanix.android.networking.stores.disclosures.model.response.DisclosureListResponse
import com.tortanix.android.networking.stores.disclosures.model.response.DisclosureResponse
import json.JsonMapperHolder

class DisclosureAPI(private val tortanix: TortanixEngine) {

    // MARK: - Public API

    suspend fun fetchDisclosureList(): Try<List<Disclosure>, TortanixError> {
        val request = TortanixRequest.get("disclosures")
        val result = tortanix.execute(request) {
            // body!! throws a NullPointerException when the response has no body; otherwise the
            // stream is decoded into DisclosureListResponse through the TypeReference.
            val response = JsonMapperHolder.mapper.readValue<DisclosureListResponse>(
                it.body!!.byteStream(),
                object : TypeReference<DisclosureListResponse>() {}
            )
            return@execute response
        }
        // Unknown disclosure ids are skipped
        return when (result) {
            is Try.Success -> Try.Success(result.success.disclosures.mapNotNull { disclosure ->
                Disclosure.values().firstOrNull { disclosure == it.id }
            })
            is Try.Error -> result
        }.asResult()
    }

    /**
     * The return type is inferred from the string overload it forwards to.
     */
    suspend fun fetchDisclosure(disclosure: Disclosure) = fetchDisclosure(disclosure.id)
    suspend fun fetchDisclosure(id: String): Try<String, TortanixError> {
        val request = TortanixRequest.get("disclosures", id)
        val result = tortanix.execute(request) {
            val response = JsonMapperHolder.mapper.readValue<DisclosureResponse>(
                it.body!!.byteStream(),
                object : TypeReference<DisclosureResponse>() {}
            )
            return@execute response
        }
        // Only the disclosure string is kept; an error passes through unchanged.
        return when (result) {
            is Try.Success -> Try.Success(result.success.disclosure)
            is Try.Error -> result
        }.asResult()
    }

    suspend fun agreeToDisclosure(disclosure: Disclosure) = agreeToDisclosure(disclosure.id)
    /**
     * Its empty handler reads nothing from the response.
     */
    suspend fun agreeToDisclosure(id: String): Try<Unit, TortanixError> {
        // The agree path takes the disclosure id as its last part, after "disclosures" and
        // "agree".
        val request = TortanixRequest.post("disclosures", "agree", id)
        return tortanix.execute(request) {}
    }
}
