/*
 * Optional answers for a multi-factor check; a null field means that factor was not given.
 */
package com.tortanix.android.networking.stores.mfa.model.request

data class MFAAuthData (
    var imageChoice: String? = null,
    var secQuestion: String? = null,
    var secAnswer: String? = null,
    var captcha: String? = null,
    var captchaVerification: String? = null,
    var emailAuthCode: String? = null
)
