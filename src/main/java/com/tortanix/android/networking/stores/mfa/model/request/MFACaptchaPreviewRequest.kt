/*
 * Request carrying a single captcha word to preview.
 */
package com.tortanix.android.networking.stores.mfa.model.request

data class MFACaptchaPreviewRequest(
    val captchaWord: String,
)
