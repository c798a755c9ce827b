/*
 * Names the address to verify and whether verification covers statements.
 */
package com.tortanix.android.networking.stores.email.model.request

data class SendVerificationEmailRequest(
    val address: String,
    val verifyForStatements: Boolean = false
)
