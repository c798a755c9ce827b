/*
 * Bundles optional MFA setup values: each string defaults to null and each list to empty, so
 * callers set only the parts they have.
 */
package com.tortanix.android.networking.stores.mfa.model.request

data class MFAPersistenceRequest(
    val imageChoice: String? = null,
    val imageID: String? = null,
    val challengeQuestions: List<MFAPersistChallengeQuestion> = listOf(),
    val captcha: String? = null,
    val captchaVerification: String? = null,
    val contacts: List<MFASecurityContact> = listOf()
)
