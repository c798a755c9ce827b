/*
 * Holds one challenge question with its answer and verify value, all mutable non-null strings.
 */
package com.tortanix.android.networking.stores.mfa.model.request

data class MFAPersistChallengeQuestion(
    var question: String,
    var answer: String,
    var verify: String
)
