/*
 * Fetches the account summary with a GET on "summary" through the shared engine, then parses the
 * response body stream into a SummaryResponse with the shared Jackson mapper, returning it in a
 * Try with a TortanixError.
 */
package com.tortanix.android.networking.stores.summary

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.summary.model.response.SummaryResponse
import json.JsonMapperHolder

class AccountSummaryAPI(private val tortanix: TortanixEngine) {

  suspend fun fetchSummary(): Try<SummaryResponse, TortanixError> {
    // The body is forced non-null with !!, so a response without a body throws inside this parsing
    // lambda.
    return tortanix.execute(TortanixRequest.get("summary")) { response ->
      JsonMapperHolder.mapper.readValue(response.body!!.byteStream(), object : TypeReference<SummaryResponse>() {})
    }
  }
}
