/*
 * Groups the document caches so callers share one list cache and one byte cache per request, both
 * filled through DocumentsAPI.
 */
package com.tortanix.android.networking.stores.documents

import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.caching.KeyedCache
import com.tortanix.android.networking.stores.documents.model.request.DocumentRequest
import com.tortanix.android.networking.stores.documents.model.response.DocumentListResponse

class DocumentsStore(private val api: DocumentsAPI) {
    val documentList: Cache<DocumentListResponse> = Cache(executeRequest = { api.documentList() })
    /**
     * Entries are keyed by data-class equality, so requests with equal fields share one entry.
     */
    val documents: KeyedCache<DocumentRequest, ByteArray> = KeyedCache(apiRequest = { doc: DocumentRequest -> api.viewDocument(doc) })

    fun clear() {
        documentList.clearData()
        documents.clearData()
    }
}
