/*
 * Carries boolean flags choosing captcha, captcha verification, email or image-select checks, each
 * alongside an optional nullable payload.
 */
package com.tortanix.android.networking.stores.mfa.model.response

import com.tortanix.android.networking.stores.mfa.model.MFAChallengeQuestionInfo
import com.tortanix.android.networking.stores.mfa.model.MFAImage

data class MFAPersistInfoResponse (
    val useCaptcha: Boolean,
    val useCaptchaVerification: Boolean,
    val useEmailAuth: Boolean,
    val captcha: String?,
    val captchaVerification: String?,
    val useImageSelect: Boolean,
    val image: String?,
    var securityImages: List<MFAImage> = emptyList(),
    val challengeInfo: MFAChallengeQuestionInfo?,
)
