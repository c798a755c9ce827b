/*
 * Wraps a single non-null shouldPrompt flag as a plain response model.
 */
package com.tortanix.android.networking.stores.mfa.model.response

data class MFAShouldPromptResponse(
    val shouldPrompt: Boolean
)
