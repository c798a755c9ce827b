package com.tortanix.android.networking.error

import com.fasterxml.jackson.databind.JsonNode

/**
 * Structured error information returned by the server when a request fails.
 */
data class APIError(val errorCode: Int, val errorMessage: String, val errorDetails: JsonNode? = null) {
    /**
     * errorDetails is dropped here, and localError stays false because this error came from the
     * server.
     */
    fun toTortanixError() = TortanixError(code = errorCode, message = errorMessage)
}
