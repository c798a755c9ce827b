/*
 * Pairs a contact description with its address; both are mutable, non-null strings.
 */
package com.tortanix.android.networking.stores.mfa.model.request

data class MFASecurityContact(
    var description: String,
    var address: String
)
