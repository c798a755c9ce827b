/*
 * Wraps the secure-thread messaging endpoints of a TortanixEngine in one suspend method each.
 * Every method builds a TortanixRequest from path segments rooted at "secure-threads", attaches a
 * serialized body where the call carries one, and hands it to the engine with a lambda that turns
 * the response into the result type. JSON replies are read by the shared Jackson mapper, calls
 * with nothing to read return Unit, and attachment downloads go through executeForBytes. Results
 * come back as Try values typed with TortanixError.
 */
package com.tortanix.android.networking.stores.landetor

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.doNotRefreshSession
import com.tortanix.android.networking.stores.landetor.model.request.SecureMessageAttachmentDeleteRequest
import com.tortanix.android.networking.stores.landetor.model.request.SecureMessageAttachmentUploadRequest
import com.tortanix.android.networking.stores.landetor.model.request.SecureMessageReplyRequest
import com.tortanix.android.networking.stores.landetor.model.request.SecureMessageRequest
import com.tortanix.android.networking.stores.landetor.model.response.SecureMessageNewThreadResponse
import com.tortanix.android.networking.stores.landetor.model.response.SecureMessageResponse
import com.tortanix.android.networking.stores.landetor.model.response.SecureMessageUpdateResponse
import com.tortanix.android.networking.stores.landetor.model.response.SecureThreadResponse
import com.tortanix.android.networking.withBody
import json.JsonMapperHolder

/**
 * Holds only the engine and no per-thread state, so callers pass thread and message IDs on every
 * call.
 */
class LandeTorAPI(private val tortanix: TortanixEngine) {

    suspend fun fetchThreads() : Try<SecureThreadResponse, TortanixError> {
        // Only this request is marked with doNotRefreshSession; every other request in this class
        // is sent without it.
        val request = TortanixRequest.get("secure-threads").doNotRefreshSession()
        // The anonymous TypeReference subclass keeps the generic target type for Jackson, and the
        // !! makes a response without a body throw NullPointerException inside this lambda.
        val response = tortanix.execute(request) { response ->
            JsonMapperHolder.mapper.readValue(response.body!!.byteStream() , object : TypeReference<SecureThreadResponse>(){})
        }
        return response
    }

    suspend fun newThread(request: SecureMessageRequest) : Try<SecureMessageNewThreadResponse, TortanixError> {
        val request = TortanixRequest.post("secure-threads", "new-thread").withBody(request)
        val response = tortanix.execute(request) { response ->
            JsonMapperHolder.mapper.readValue(response.body!!.byteStream() , object : TypeReference<SecureMessageNewThreadResponse>(){})
        }
        return response
    }

    suspend fun fetchThreadMessages(threadID: String) : Try<SecureMessageResponse, TortanixError> {
        // Builds GET secure-threads/{threadID}, one segment shorter than fetchNewMessages, which
        // appends the last known message ID.
        val request = TortanixRequest.get("secure-threads", threadID)
        val response = tortanix.execute(request) { response ->
            JsonMapperHolder.mapper.readValue(response.body!!.byteStream() , object : TypeReference<SecureMessageResponse>(){})
        }
        return response
    }

    suspend fun sendReply(threadID: String, request: SecureMessageReplyRequest): Try<Unit, TortanixError> {
        val request = TortanixRequest.post("secure-threads", threadID, "reply").withBody(request)
        // The empty lambda ignores the response body, so success yields Unit.
        return tortanix.execute(request) { }
    }

    suspend fun fetchAttachment(threadID: String, attachmentID: String) : Try<ByteArray, TortanixError> {
        val request = TortanixRequest.get("secure-threads", threadID, "attachment", attachmentID)
        // No JSON parsing here: the body comes back as raw bytes.
        val response = tortanix.executeForBytes(request)
        return response
    }

    suspend fun fetchNewMessages(threadID: String, mostRecentMessageID: String) : Try<SecureMessageUpdateResponse, TortanixError> {
        // Example: threadID "t1" and mostRecentMessageID "m9" give GET secure-threads/t1/m9,
        // parsed as SecureMessageUpdateResponse rather than SecureMessageResponse.
        val request = TortanixRequest.get("secure-threads", threadID, mostRecentMessageID)
        val response = tortanix.execute(request) { response ->
            JsonMapperHolder.mapper.readValue(response.body!!.byteStream() , object : TypeReference<SecureMessageUpdateResponse>() {})
        }
        return response
    }

    suspend fun deleteAttachment(threadID: String, request: SecureMessageAttachmentDeleteRequest): Try<Unit, TortanixError> {
        // Deletion is a POST to secure-threads/{threadID}/attachment/delete carrying the request
        // object as body, unlike deleteThread, which uses the DELETE verb.
        val request = TortanixRequest.post("secure-threads" , threadID,"attachment" , "delete").withBody(request)
        val response = tortanix.execute(request) { }
        return response
    }

    suspend fun uploadAttachment(threadID: String, request: SecureMessageAttachmentUploadRequest): Try<Unit, TortanixError> {
        // Posts to secure-threads/{threadID}/attachment, the path that deleteAttachment extends
        // with "delete".
        val request = TortanixRequest.post("secure-threads" , threadID,"attachment").withBody(request)
        return tortanix.execute(request) { }
    }

    suspend fun deleteThread(threadID: String): Try<Unit, TortanixError> {
        // No body is sent; the thread is identified only by its path segment.
        val request = TortanixRequest.delete("secure-threads" , threadID)
        return tortanix.execute(request){ }
    }
}
