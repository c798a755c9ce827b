/*
 * Holds the single secure contact ID sent with an email auth code request; the ID cannot be null.
 */
package com.tortanix.android.networking.stores.mfa.model.request

data class MFAEmailAuthCodeRequest(
    val secureContactId: String
)
