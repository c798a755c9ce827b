/*
 * Lists the post-login steps, which default to an empty list when none are given.
 */
package com.tortanix.android.networking.stores.login.model.response

data class PostLoginStepsResponse(
    val postLoginSteps: List<PostLoginStep> = emptyList()
)
