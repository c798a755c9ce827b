/*
 * Extends TortanixRequest with builder functions that each return a modified copy, leaving the
 * original request unchanged. It also adds execute variants that pass the request to
 * TortanixEngine.execute together with a function that turns the OkHttp Response into a result.
 * JvmName fixes the Java class name under which these top-level functions are seen.
 */
@file:JvmName("TortanixRequestKt")

package com.tortanix.android.networking

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.error.TortanixError
import json.JsonMapperHolder
import okhttp3.Headers
import okhttp3.Response
import kotlin.time.Duration

fun TortanixRequest.withHeader(header: Pair<String, String?>): TortanixRequest {
    // A null header value returns this request unchanged, and an existing header with the same
    // name is replaced.
    return copy(headers = headers.plus(header.first to (header.second ?: return this)))
}

fun TortanixRequest.withHeaderIf(
    header: Pair<String, String?>,
    predicate: () -> Boolean
): TortanixRequest = if (predicate.invoke()) withHeader(header) else this

fun TortanixRequest.withBody(body: Any): TortanixRequest = copy(body = body)

fun TortanixRequest.withTimeout(duration: Duration): TortanixRequest {
    return copy(timeout = duration)
}

fun TortanixRequest.doNotRefreshSession(): TortanixRequest {
    return copy(refreshSession = false)
}

fun TortanixRequest.withApiVersion(version: MAPIVersion) = copy(apiVersion = version)

fun TortanixRequest.withoutSession() = copy(withSession = false)

fun TortanixRequest.withQueryParams(vararg params: Pair<String, String?>): TortanixRequest {
    // Pairs with a null value are dropped, and a key that is already present takes the new value.
    return copy(queryParams = this.queryParams + params.mapNotNull { p ->
        p.second?.let { it1 -> p.first to it1 }
    })
}

fun TortanixRequest.withQueryParamsIf(
    vararg params: Pair<String, String?>,
    predicate: () -> Boolean
): TortanixRequest {
    return if (predicate()) {
        withQueryParams(*params)
    } else this
}


/**
 * @throws IOException
 * @throws JsonProcessingException
 */
suspend inline fun <reified T> TortanixRequest.execute(engine: TortanixEngine): Try<T, TortanixError> {
    // The anonymous TypeReference keeps the reified T, so generic targets such as List<String> are
    // deserialized with their type arguments.
    return engine.execute(this) { response ->
        JsonMapperHolder.mapper.readValue(response.body!!.byteStream(), object : TypeReference<T>() {})
    }
}

/**
 * @throws IOException
 * @throws JsonProcessingException
 */
suspend inline fun <reified T> TortanixRequest.executeAndGetHeaders(engine: TortanixEngine) : Try<Pair<Headers, T>, TortanixError> {
    return engine.execute(this) { response ->
        response.headers to JsonMapperHolder.mapper.readValue(response.body!!.byteStream(), object : TypeReference<T>() {})
    }
}

suspend fun <T> TortanixRequest.execute(engine: TortanixEngine, transform: suspend (Response) -> T): Try<T, TortanixError> {
    return engine.execute(this, transform)
}

suspend fun TortanixRequest.executeForBytes(engine: TortanixEngine): Try<ByteArray, TortanixError> {
    return engine.execute(this) {
        // Reads the whole body into memory.
        it.body!!.bytes()
    }
}
