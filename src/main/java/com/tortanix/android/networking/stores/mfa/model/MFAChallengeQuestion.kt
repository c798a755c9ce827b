/*
 * Parcelable challenge question that converts into either editable Compose state or a persist
 * request.
 */
package com.tortanix.android.networking.stores.mfa.model

import android.os.Parcelable
import com.tortanix.android.networking.stores.mfa.model.request.MFAPersistChallengeQuestion
import kotlinx.parcelize.Parcelize

@Parcelize
data class MFAChallengeQuestion(
    val custom: Boolean,
    val question: String,
    val answer: String
) : Parcelable {
    /**
     * Verify starts as a copy of answer, so the two fields match until edited.
     */
    fun toChallengeQuestionState() = ChallengeQuestionState(
        question = question,
        answer = answer,
        verify = answer
    )
    /**
     * Verify is again filled from answer, since this model keeps no separate confirmation value.
     */
    fun toMFAPersistChallengeQuestion() = MFAPersistChallengeQuestion(
        question = question,
        answer = answer,
        verify = answer
    )
}
