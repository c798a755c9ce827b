/*
 * Holds the Compose state for an enrollment form covering a security image, an email contact, a
 * captcha and challenge questions. refreshData loads the enrollment info from the API, rebuilds
 * the question rows and feature flags, fetches the chosen image bytes and a captcha preview when
 * needed, and then sets viewState to Idle or to an error. Captcha text passes through captchaFlow
 * and is debounced before it updates captcha and, when captcha is enabled, requests a new preview.
 * Derived validation flags combine into enableSubmitButton, and submitEnrollment builds the
 * request from the current state and reports the result through callbacks.
 */
package com.tortanix.android.ui.mfa.hra.enrollment.model

import android.util.Patterns
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.helpers.isNotNullOrBlank
import app.result.ResultState
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.mfa.model.ChallengeQuestionState
import com.tortanix.android.networking.stores.mfa.model.MFAChallengeQuestion
import com.tortanix.android.networking.stores.mfa.model.MFAChallengeQuestionInfo
import com.tortanix.android.networking.stores.mfa.model.MFAImage
import com.tortanix.android.networking.stores.mfa.model.request.MFAPersistChallengeQuestion
import com.tortanix.android.networking.stores.mfa.model.request.MFAPersistenceRequest
import com.tortanix.android.networking.stores.mfa.model.request.MFASecurityContact
import com.tortanix.android.networking.stores.mfa.model.response.MFAPersistInfoResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Every network call goes through mfaAPI, and every coroutine runs in viewModelScope, so pending
 * work is cancelled when the view model is cleared.
 */
class HRAEnrollmentViewModel(private val mfaAPI: MultiFactorAuthenticationAPI): ViewModel() {

    /**
     * Assigned only when enrollmentInquiry succeeds in refreshData; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mfaInfo: MFAPersistInfoResponse

    var viewState: ResultState by mutableStateOf(ResultState.Message())
    /**
     * The image the user picked; submitEnrollment prefers its id over the server-provided image.
     */
    var securityImage: MFAImage? by mutableStateOf(null)
    var securityImages: List<MFAImage> by mutableStateOf(listOf())
        private set
    var showCaptchaPlaceholder: Boolean by mutableStateOf(false)
    var emailAddress: String? by mutableStateOf(null)
    var emailDescription: String? by mutableStateOf(null)
    /**
     * Holds one row per question needed, rebuilt on every successful refresh; the question and
     * answer validation flags read it.
     */
    val challengeQuestions: SnapshotStateList<ChallengeQuestionState> = mutableStateListOf()
    var image: String? by mutableStateOf(null)
        private set
    /**
     * Raw captcha input; the collector in init copies a value into captcha only after a full
     * second passes with no newer value.
     */
    val captchaFlow: MutableStateFlow<String> = MutableStateFlow("")
    var captcha: String? by mutableStateOf(null)
        private set
    var captchaVerification: String? by mutableStateOf(null)
    var captchaPreviewData: ByteArray by mutableStateOf(ByteArray(1))
        private set
    var imageData: ByteArray by mutableStateOf(ByteArray(1))
        private set
    var challengeInfo: MFAChallengeQuestionInfo? by mutableStateOf(null)
        private set
    var useCaptcha: Boolean by mutableStateOf(false)
        private set
    var useCaptchaVerification: Boolean by mutableStateOf(false)
        private set
    var useImageSelect: Boolean by mutableStateOf(false)
        private set
    var useEmailAuth: Boolean by mutableStateOf(false)
        private set

    init {
        // Typing "ab" and then "abc" within one second emits only "abc". Because StateFlow skips
        // equal values, a refresh that sets the same captcha text again triggers no second preview
        // here.
        captchaFlow.debounce(1.seconds)
            .onEach {
                captcha = it
                if (useCaptcha) fetchCaptchaExampleImage(it)
            }.launchIn(viewModelScope)
    }

    // region Boolean validations
    val isEmailValid: Boolean by derivedStateOf {
        if (useEmailAuth) {
            // The null check comes before the !!, so a missing address gives false instead of an
            // exception.
            emailAddress != null && Patterns.EMAIL_ADDRESS.matcher(emailAddress!!).matches()
        } else {
            true
        }
    }

    val emailDescriptionIsNotBlank: Boolean by derivedStateOf {
        if (useEmailAuth) isNotNullOrBlank(emailDescription) else true
    }

    val isCaptchaValid: Boolean by derivedStateOf {
        if (useCaptcha) isNotNullOrBlank(captcha) else true
    }

    val isCaptchaVerificationValid: Boolean by derivedStateOf {
        if (useCaptchaVerification) isNotNullOrBlank(captchaVerification) else true
    }

    val challengeQuestionsAreNotBlank: Boolean by derivedStateOf {
        // Gives true for an empty list, which is the case when the server sends no challenge info.
        challengeQuestions.none { it.question.isNullOrBlank() }
    }

    val challengeResponsesMatch: Boolean by derivedStateOf {
        // Compares answer and verify exactly, so two empty strings count as a match.
        challengeQuestions.all { it.answer == it.verify }
    }

    val areChallengeQuestionsUnique: Boolean by derivedStateOf {
        // Empty rows share the question "", so three empty rows give one distinct value against a
        // size of three, and this is false.
        challengeQuestions.distinctBy { it.question }.size == challengeQuestions.size
    }

    val enableSubmitButton: Boolean by derivedStateOf {
        // This also stays false while showCaptchaPlaceholder is true, which covers a preview still
        // loading or one that failed.
        isEmailValid
                && emailDescriptionIsNotBlank
                && isCaptchaValid
                && !showCaptchaPlaceholder
                && isCaptchaVerificationValid
                && challengeQuestionsAreNotBlank
                && challengeResponsesMatch
                && areChallengeQuestionsUnique
    }
    // endregion

    // Fetch captcha example image
    suspend fun fetchCaptchaExampleImage(captcha: String) {
        // Cleared only on success, so a failed preview keeps the submit button disabled until a
        // later fetch succeeds.
        showCaptchaPlaceholder = true
        // Fetch captcha preview
        when (val result: Try<ByteArray, TortanixError> = mfaAPI.captchaPreview(captcha)) {
            is Try.Success -> {
                captchaPreviewData = result.success
                showCaptchaPlaceholder = false
            }
            is Try.Error -> { viewState = result.error.toState() }
        }
    }

    // Invalidate data and update ui state
    fun invalidateData(): Job = viewModelScope.launch {
        // Resets the state to Message before reloading, so the UI leaves Idle or error while the
        // request runs.
        viewState = ResultState.Message()
        refreshData()
    }

    // Refresh data
    fun refreshData(): Job = viewModelScope.launch {
        when(val result: Try<MFAPersistInfoResponse, TortanixError> = mfaAPI.enrollmentInquiry(false)) {
            is Try.Error -> {
                viewState = result.error.toState()
                // reset ui data
                challengeQuestions.clear()
                image = null
                captchaFlow.value = ""
                captchaVerification = null
                useCaptcha = false
                useCaptchaVerification = false
                useImageSelect = false
                useEmailAuth = false
                return@launch
            }
            is Try.Success -> {
                mfaInfo = result.success
                challengeInfo = mfaInfo.challengeInfo
                challengeQuestions.clear()
                challengeInfo?.let { challengeInfo ->
                    for (index in 0 until challengeInfo.questionsNeeded) {
                        val challengeQuestion: MFAChallengeQuestion? = challengeInfo.enrolledQuestions.getOrNull(index)
                        // Enrolled questions fill the first rows and any further rows start empty.
                        // For example, questionsNeeded 3 with 1 enrolled question gives 1 filled
                        // row and 2 empty ones, so challengeQuestionsAreNotBlank stays false until
                        // the user fills them.
                        val questionState = challengeQuestion?.toChallengeQuestionState() ?: ChallengeQuestionState("", "", "") // default value
                        challengeQuestions.add(questionState)
                    }
                }
                image = mfaInfo.image
                // Setting this also wakes the debounced collector in init, which may fetch the
                // same preview again one second later.
                captchaFlow.value = mfaInfo.captcha ?: ""
                captchaVerification = mfaInfo.captchaVerification
                useCaptcha = mfaInfo.useCaptcha
                useCaptchaVerification = mfaInfo.useCaptchaVerification
                useImageSelect = mfaInfo.useImageSelect
                securityImages = mfaInfo.securityImages
                useEmailAuth = mfaInfo.useEmailAuth
                // The image bytes are fetched only with image select on and a non-blank id. If
                // that fetch fails, the refresh ends in an error state and no captcha preview is
                // requested.
                if (mfaInfo.useImageSelect && isNotNullOrBlank(mfaInfo.image)) {
                    when (val result: Try<ByteArray, TortanixError> = mfaAPI.securityImage(mfaInfo.image)) {
                        is Try.Error -> {
                            viewState = result.error.toState()
                            return@launch
                        }
                        is Try.Success -> imageData = result.success
                    }
                }
            }
        }
        // This point is reached only on the success path, so mfaInfo is always set here.
        if (!mfaInfo.useCaptcha) {
            viewState = ResultState.Idle
            return@launch
        }
        // Fetch captcha preview
        when (val result: Try<ByteArray, TortanixError> = mfaAPI.captchaPreview(captchaFlow.value)) {
            is Try.Error -> viewState = result.error.toState()
            is Try.Success -> {
                captchaPreviewData = result.success
                viewState = ResultState.Idle
            }
        }
    }

    // Submit new enrollment data
    fun submitEnrollment(onSuccess: () -> Unit = {}, onError: (TortanixError) -> Unit = {}): Job =
        viewModelScope.launch {
            // A contact is sent only when both the description and the address are non-blank;
            // otherwise the list is empty.
            val securityContacts: List<MFASecurityContact> = if (isNotNullOrBlank(emailDescription) && isNotNullOrBlank(emailAddress)) listOf(
                MFASecurityContact(description = emailDescription!!, address = emailAddress!!)
            ) else listOf()
            val questions: List<MFAPersistChallengeQuestion> = challengeQuestions.map { challengeQuestion ->
                MFAPersistChallengeQuestion(
                    question = challengeQuestion.question,
                    answer = challengeQuestion.answer,
                    verify = challengeQuestion.verify
                )
            }
            // The image choice and the image ID both get the same value: the picked image's id, or
            // else the server's image.
            val imageId = securityImage?.id ?: image
            val request = MFAPersistenceRequest(
                imageChoice = securityImage?.id ?: image,
                imageID = imageId,
                challengeQuestions = questions,
                captcha = captcha,
                captchaVerification = captchaVerification,
                contacts = securityContacts
            )
            // The callbacks run on the viewModelScope coroutine, which uses the main dispatcher by
            // default.
            when (val result: Try<Unit, TortanixError> = mfaAPI.enroll(request)) {
                is Try.Success -> onSuccess()
                is Try.Error -> onError(result.error)
            }
        }

}
