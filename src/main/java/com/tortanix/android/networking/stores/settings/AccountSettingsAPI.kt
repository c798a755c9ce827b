/*
 * Wraps the account and settings endpoints of the backend in suspend calls that each return a Try
 * holding a typed result or a TortanixError. Every method builds a TortanixRequest from its verb
 * and path segments, attaches the request model with withBody when there is one, and passes it to
 * TortanixEngine.execute with a lambda that turns the response into the success value. Calls that
 * return Unit pass an empty lambda, so the response body is never read. The others stream the body
 * through the shared Jackson mapper into their response model. Only the two account-switching
 * calls use the session, and they clear its cache before sending.
 */
package com.tortanix.android.networking.stores.settings

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.settings.model.request.ACHEarlyPayEnrollmentStatusRequest
import com.tortanix.android.networking.stores.settings.model.request.ACHEarlyPayPostRequest
import com.tortanix.android.networking.stores.settings.model.request.ChangeAccountRequest
import com.tortanix.android.networking.stores.settings.model.request.ChangePasswordRequest
import com.tortanix.android.networking.stores.settings.model.request.ChangeUsernameRequest
import com.tortanix.android.networking.stores.settings.model.request.EditSuffixDescriptionRequest
import com.tortanix.android.networking.stores.settings.model.request.SetSuffixColorRequest
import com.tortanix.android.networking.stores.settings.model.request.SetSuffixFavoriteRequest
import com.tortanix.android.networking.stores.settings.model.response.ACHEarlyPayResponse
import com.tortanix.android.networking.stores.settings.model.response.ChangeCurrentAccountResponse
import com.tortanix.android.networking.stores.settings.model.response.SuffixColorsResponse
import com.tortanix.android.networking.stores.settings.model.response.SuffixCustomizationResponse
import com.tortanix.android.networking.withBody
import json.JsonMapperHolder

/**
 * Holds no state of its own beyond the engine that sends requests and the session whose cache the
 * account switches reset.
 */
class AccountSettingsAPI (private val tortanix: TortanixEngine, private val session: MMSession) {

    suspend fun changeActiveAccount(request: ChangeAccountRequest): Try<ChangeCurrentAccountResponse, TortanixError> {
        // The cache is cleared before the request runs, so it is emptied even when the switch then
        // fails and a TortanixError is returned.
        session.clearCache()
        // The anonymous TypeReference subclass keeps the full generic type at runtime for Jackson,
        // and body!! assumes a successful response always carries a body.
        return tortanix.execute(
            TortanixRequest.post("account")
                .withBody(request)
        ) { response ->
            JsonMapperHolder.mapper
                .readValue(response.body!!.byteStream(), object : TypeReference<ChangeCurrentAccountResponse>() {})
        }
    }

    /**
     * Shares the "account" path with changeActiveAccount and adds a "default" segment; it gives no
     * response model back, only success or error.
     */
    suspend fun changeDefaultAccount(request: ChangeAccountRequest): Try<Unit, TortanixError> {
        session.clearCache()
        return tortanix.execute(
            TortanixRequest.post("account", "default")
                .withBody(request)
        ) { }
    }

    suspend fun changePassword(request: ChangePasswordRequest): Try<Unit, TortanixError> {
        return tortanix.execute(
            TortanixRequest.post("settings", "password")
                .withBody(request)
        ) { }
    }

    suspend fun changeUsername(request: ChangeUsernameRequest): Try<Unit, TortanixError> {
        return tortanix.execute(
            TortanixRequest.post("settings", "username")
                .withBody(request)
        ) { }
    }

    /**
     * Sends a POST with no body, so the account to delete is not named in the request itself.
     */
    suspend fun deleteProfile(): Try<Unit, TortanixError> {
        return tortanix.execute(
            TortanixRequest.post("account", "delete-profile")
        ) { }
    }

    /**
     * The suffix string becomes its own path segment, so suffix "01" targets
     * account/suffix/01/description.
     */
    suspend fun editSuffixDescription(suffix: String, request: EditSuffixDescriptionRequest): Try<Unit, TortanixError> {
        return tortanix.execute(
            TortanixRequest.post("account", "suffix", suffix, "description")
                .withBody(request)
        ) { }
    }

    /**
     * Uses the holds-pledges-ach path rather than the settings path used by the other ACH early
     * pay calls.
     */
    suspend fun executeEarlyPay(request: ACHEarlyPayPostRequest): Try<Unit, TortanixError> {
        return tortanix.execute(
            TortanixRequest.post("holds-pledges-ach", "achEarlyPay", "transaction")
                .withBody(request)
        ) { }
    }

    suspend fun fetchSuffixColors(): Try<SuffixColorsResponse, TortanixError> {
        return tortanix.execute(
            TortanixRequest.get("account", "suffix", "get-colors")
        ) { response ->
            JsonMapperHolder.mapper
                .readValue(response.body!!.byteStream(), object : TypeReference<SuffixColorsResponse>() {})
        }
    }

    suspend fun fetchSuffixCustomizations(): Try<SuffixCustomizationResponse, TortanixError> {
        return tortanix.execute(
            TortanixRequest.get("account", "suffix", "customization")
        ) { response ->
            JsonMapperHolder.mapper
                .readValue(response.body!!.byteStream(), object : TypeReference<SuffixCustomizationResponse>() {})
        }
    }

    suspend fun getACHEarlyPay(): Try<ACHEarlyPayResponse, TortanixError> {
        return tortanix.execute(
            TortanixRequest.get("settings", "achEarlyPay", "inquiry")
        ) { response ->
            JsonMapperHolder.mapper
                .readValue(response.body!!.byteStream(), object : TypeReference<ACHEarlyPayResponse>() {})
        }
    }

    /**
     * Targets the same path shape as editSuffixDescription but with DELETE and no body.
     */
    suspend fun resetSuffixDescription(suffix: String): Try<Unit, TortanixError> {
        return tortanix.execute(
            TortanixRequest.delete("account", "suffix", suffix, "description")
        ) { }
    }

    /**
     * Parses the reply into the same ACHEarlyPayResponse model that getACHEarlyPay returns, so
     * callers can read the new state without a second inquiry.
     */
    suspend fun setACHEarlyPayEnrollmentStatus(request: ACHEarlyPayEnrollmentStatusRequest): Try<ACHEarlyPayResponse, TortanixError> {
        return tortanix.execute(
            TortanixRequest.post("settings", "achEarlyPay", "enrollment-status")
                .withBody(request)
        ) { response ->
            JsonMapperHolder.mapper
                .readValue(response.body!!.byteStream(), object : TypeReference<ACHEarlyPayResponse>() {})
        }
    }

    /**
     * Unlike the description calls, the suffix is not in the path here and must travel inside the
     * request body.
     */
    suspend fun setSuffixColor(request: SetSuffixColorRequest): Try<Unit, TortanixError> {
        return tortanix.execute(
            TortanixRequest.post("account", "suffix", "color")
                .withBody(request)
        ) { }
    }

    suspend fun setSuffixFavorite(request: SetSuffixFavoriteRequest): Try<Unit, TortanixError> {
        return tortanix.execute(
            TortanixRequest.post("account", "suffix", "favorite")
                .withBody(request)
        ) { }
    }

}
