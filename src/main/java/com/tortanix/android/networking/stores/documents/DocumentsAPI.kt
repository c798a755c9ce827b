/*
 * Builds GET requests for the documents endpoints and runs them through the shared TortanixEngine.
 * The list call parses the body as JSON into DocumentListResponse; the view call returns raw
 * bytes.
 */
package com.tortanix.android.networking.stores.documents

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.stores.documents.model.request.DocumentRequest
import com.tortanix.android.networking.stores.documents.model.response.DocumentListResponse
import json.JsonMapperHolder

class DocumentsAPI(private val tortanix: TortanixEngine){
    suspend fun documentList() = tortanix.execute(TortanixRequest.get("documents")) { response ->
        JsonMapperHolder.mapper.readValue(response.body!!.byteStream(),object: TypeReference<DocumentListResponse>() {})
    }

    /**
     * Path segments follow the field order statementType, year, month, key.
     */
    suspend fun viewDocument(doc: DocumentRequest) = tortanix.executeForBytes(
        TortanixRequest.get("documents", "view", doc.statementType, doc.year, doc.month, doc.key))
}
