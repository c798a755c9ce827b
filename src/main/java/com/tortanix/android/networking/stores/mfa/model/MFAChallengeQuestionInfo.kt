/*
 * Parcelable challenge-question settings: count needed, whether custom questions are allowed, and
 * offered and enrolled lists, each empty when omitted.
 */
package com.tortanix.android.networking.stores.mfa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MFAChallengeQuestionInfo(
    val questionsNeeded: Int,
    val allowCustomChallengeQuestions: Boolean,
    val questions: List<String> = emptyList(),
    val enrolledQuestions: List<MFAChallengeQuestion> = emptyList()
) : Parcelable
