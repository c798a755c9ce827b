/*
 * Identifies one document by the path segments used to view it.
 */
package com.tortanix.android.networking.stores.documents.model.request

data class DocumentRequest(
    val statementType: String,
    val year: String,
    val month: String,
    val key: String
)
