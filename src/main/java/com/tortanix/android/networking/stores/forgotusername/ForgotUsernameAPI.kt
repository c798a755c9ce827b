/*
 * Posts the contact details to the forgot-username verify-contact path as the request body and
 * returns either success or a TortanixError.
 */
package com.tortanix.android.networking.stores.forgotusername

import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.forgotusername.model.request.ForgotUsernameVerifyContactRequest
import com.tortanix.android.networking.withBody

class ForgotUsernameAPI(private val tortanix: TortanixEngine) {

    suspend fun verifyUser(request: ForgotUsernameVerifyContactRequest): Try<Unit, TortanixError> {
       val request = TortanixRequest.post(
            "forgot-username",
            "verify-contact"
        ).withBody(request)

        // The empty lambda turns any successful response into Unit, so callers learn only whether
        // verification passed.
        return tortanix.execute(request) { }
    }

}
