/*
 * Keeps the multi-factor answers as Compose state, so an edit to any field recomposes whatever
 * reads it, then turns them into an MFAAuthData when they are sent. Each public property only
 * forwards to a private mutableStateOf backing value.
 */
package com.tortanix.android.networking.stores.mfa.model.request

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class MFAAuthDataState {
    /**
     * Every backing state starts as an empty string, so a fresh instance converts to an
     * MFAAuthData with all fields null.
     */
    private var imageChoiceState by mutableStateOf("")
    var imageChoice: String
        get() = imageChoiceState
        set(value) { imageChoiceState = value
        }

    private var secQuestionState by mutableStateOf("")
    var secQuestion: String
        get() = secQuestionState
        set(value) { secQuestionState = value }

    private var secAnswerState by mutableStateOf("")
    var secAnswer: String
        get() = secAnswerState
        set(value) { secAnswerState = value }

    private var captchaState by mutableStateOf("")
    var captcha: String
        get() = captchaState
        set(value) { captchaState = value }

    private var captchaVerificationState by mutableStateOf("")
    var captchaVerification: String
        get() = captchaVerificationState
        set(value) { captchaVerificationState = value }

    private var emailAuthCodeState by mutableStateOf("")
    var emailAuthCode: String
        get() = emailAuthCodeState
        set(value) { emailAuthCodeState = value }

    /**
     * Maps each blank field to null, so empty or whitespace-only input such as "  " is dropped
     * rather than sent; any other text passes through untrimmed.
     */
    fun toAuthData () : MFAAuthData {
        return MFAAuthData(
            imageChoice = if (imageChoice.isBlank()) null else imageChoice,
            secQuestion = if (secQuestion.isBlank()) null else secQuestion,
            secAnswer = if (secAnswer.isBlank()) null else secAnswer,
            captcha = if (captcha.isBlank()) null else captcha,
            captchaVerification = if (captchaVerification.isBlank()) null else captchaVerification,
            emailAuthCode = if (emailAuthCode.isBlank()) null else emailAuthCode
        )
    }
}
