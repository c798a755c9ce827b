/*
 * Holds the single phone number ID sent with an SMS auth code request.
 */
package com.tortanix.android.networking.stores.mfa.model.request

data class MFASendSMSAuthCodeRequest(
    val phoneNumberID: String
)
