/*
 * Holds an immutable description of one API call. By default it has no body (Unit), no headers or
 * query parameters, an infinite timeout, the default MAPIVersion and both session flags on. The
 * companion factories set only the method and path.
 */
package com.tortanix.android.networking

import kotlin.time.Duration

data class TortanixRequest(
    val method: HTTPMethod,
    val pathSegments: List<String>,
    val body: Any = Unit,
    val headers: Map<String, String> = mapOf(),
    val queryParams: Map<String, String> = mapOf(),
    val timeout: Duration = Duration.INFINITE,
    val refreshSession: Boolean = true,
    val apiVersion: MAPIVersion = MAPIVersion.defaultVersion,
    val withSession: Boolean = true,
) {
    companion object {
        fun get(vararg pathSegments: String) = TortanixRequest(HTTPMethod.Get, pathSegments = pathSegments.toList())
        fun post(vararg pathSegments: String) = TortanixRequest(HTTPMethod.Post, pathSegments = pathSegments.toList())
        fun put(vararg pathSegments: String) = TortanixRequest(HTTPMethod.Put, pathSegments = pathSegments.toList())
        fun delete(vararg pathSegments: String) = TortanixRequest(HTTPMethod.Delete, pathSegments = pathSegments.toList())
    }

    override fun toString(): String {
        // Method and path are joined with no separator and nothing is encoded, so a get of
        // "users", "42" with query a=1 ends in "users/42?a=1".
        val base = method.toString().uppercase() + pathSegments.joinToString(separator = "/")
        return if (queryParams.isEmpty()) base else {
            val queryParamsString = queryParams.toList().joinToString(separator = "&") {
                "${it.first}=${it.second}"
            }

            "$base?$queryParamsString"
        }
    }
}
