/*
 * Holds the email, SSN and account number that are sent together as one verification body.
 */
package com.tortanix.android.networking.stores.forgotusername.model.request

data class ForgotUsernameVerifyContactRequest(

    val email: String,
    val ssn: String,
    val accountNumber: String

)
