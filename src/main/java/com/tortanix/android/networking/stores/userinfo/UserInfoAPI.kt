/*
 * Wraps four GET endpoints of the TortanixEngine, each building a TortanixRequest from path
 * segments and passing it to tortanix.execute with a block that turns the response into a value.
 * Three of them read the body as a byte stream and deserialize it with the shared JsonMapperHolder
 * mapper into the requested response type. The session refresh ignores the body. Every result
 * comes back as a Try holding either that value or a TortanixError.
 */
package com.tortanix.android.networking.stores.userinfo

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.userinfo.model.response.PasswordRequirementsResponse
import com.tortanix.android.networking.stores.userinfo.model.response.UserInfo
import com.tortanix.android.networking.stores.userinfo.model.response.UsernameRequirementsResponse
import json.JsonMapperHolder

class UserInfoAPI(private val tortanix: TortanixEngine) {

    suspend fun fetchPasswordRequirements(): Try<PasswordRequirementsResponse, TortanixError> {
        val request = TortanixRequest.get("settings", "password-requirements")

        return tortanix.execute(request) {
            // The !! requires a body, so a response without one throws inside the block instead of
            // yielding a value; the anonymous TypeReference gives Jackson the full target type.
            val stream = it.body!!.byteStream()
            JsonMapperHolder.mapper.readValue(stream, object : TypeReference<PasswordRequirementsResponse>() {})
        }
    }

    suspend fun fetchUserInfo(): Try<UserInfo, TortanixError> {
        val request = TortanixRequest.get("user-info")
        return tortanix.execute(request) {
            val stream = it.body!!.byteStream()
            JsonMapperHolder.mapper.readValue(stream, object : TypeReference<UserInfo>() {})
        }
    }

    suspend fun fetchUsernameRequirements(): Try<UsernameRequirementsResponse, TortanixError> {
        val request = TortanixRequest.get("settings", "username-requirements")

        return tortanix.execute(request) {
            val stream = it.body!!.byteStream()
            JsonMapperHolder.mapper.readValue(stream, object : TypeReference<UsernameRequirementsResponse>() {})
        }
    }

    suspend fun refreshSession(): Try<Unit, TortanixError> {
        val request = TortanixRequest.get("refresh-session")

        // The empty block discards the response, so a successful refresh carries only Unit.
        return tortanix.execute(request) {}
    }
}
