/*
 * Editable question, answer and verify text, each backed by Compose mutable state so composables
 * reading a value recompose when it changes.
 */
package com.tortanix.android.networking.stores.mfa.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ChallengeQuestionState(
    question: String,
    answer: String,
    verify: String
) {
    var question by mutableStateOf(question)
    var answer by mutableStateOf(answer)
    var verify by mutableStateOf(verify)
}
