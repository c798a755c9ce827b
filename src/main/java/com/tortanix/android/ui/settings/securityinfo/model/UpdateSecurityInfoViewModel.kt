/*
 * Holds the screen state for editing a user's multi-factor security setup: challenge questions, a
 * security image and an optional captcha. refreshData checks TOTP status and runs the enrollment
 * inquiry and auth info calls. It fills the Compose state from the inquiry, then fetches security
 * image and captcha preview bytes when the inquiry asks for them. Captcha typing goes through
 * captchaFlow, which is debounced before it sets captcha and refreshes the preview. Derived checks
 * feed enableSubmitButton, and submitEnrollment builds the persistence request from the current
 * fields. The dialog choice lives in a separate State flow, and closing the TOTP dialog triggers a
 * refresh.
 */
package com.tortanix.android.ui.settings.securityinfo.model

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.helpers.isNotNullOrBlank
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.mfa.MFAAuthStore
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.mfa.model.ChallengeQuestionState
import com.tortanix.android.networking.stores.mfa.model.MFAChallengeQuestionInfo
import com.tortanix.android.networking.stores.mfa.model.MFAImage
import com.tortanix.android.networking.stores.mfa.model.request.MFAPersistChallengeQuestion
import com.tortanix.android.networking.stores.mfa.model.request.MFAPersistenceRequest
import com.tortanix.android.networking.stores.mfa.model.response.MFAPersistInfoResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class UpdateSecurityInfoViewModel(
    private val mfaAPI: MultiFactorAuthenticationAPI,
    private val mfaAuthStore: MFAAuthStore,
) : ViewModel() {

    /**
     * Dialogs the screen can show; DisableTOTP is the only one defined here.
     */
    interface Dialog {
        data object DisableTOTP: Dialog
    }

    data class State(
        val dialog: Dialog? = null
    )

    /**
     * Carries only the dialog choice; every other screen value is Compose state on this class.
     */
    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()


    /**
     * Assigned only after a successful inquiry in refreshData, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mfaInfo: MFAPersistInfoResponse

    /**
     * Set true before each captcha preview request and back to false only when a preview arrives;
     * while true, enableSubmitButton is false.
     */
    var showCaptchaPlaceholder by mutableStateOf(false)
    /**
     * Starts true so the screen shows loading until the first refreshData either completes or
     * stores an error.
     */
    var isLoading by mutableStateOf(true)
    var error: TortanixError? by mutableStateOf(null)
        private set

    /**
     * Image picked on this screen; submitEnrollment sends its id in place of image when it is set.
     */
    var securityImage: MFAImage? by mutableStateOf(null)
    var securityImages: List<MFAImage> by mutableStateOf(listOf())
        private set
    /**
     * Holds one entry per question the inquiry needs, and refreshData rebuilds it on every
     * successful load.
     */
    val challengeQuestions = mutableStateListOf<ChallengeQuestionState>()
    var image: String? by mutableStateOf(null)
        private set
    /**
     * Raw captcha text; the collector in init copies it into captcha after one second with no new
     * value.
     */
    val captchaFlow = MutableStateFlow("")

    // used for getting preview images and persistence request
    var captcha: String? by mutableStateOf(null)
        private set
    var captchaVerification: String? by mutableStateOf(null)

    var useCaptcha by mutableStateOf(false)
        private set
    var useCaptchaVerification by mutableStateOf(false)
        private set
    var useImageSelect by mutableStateOf(false)
        private set

    // security image bytes and captcha preview bytes
    var imageData: ByteArray by mutableStateOf(ByteArray(1))
        private set
    var captchaPreviewData: ByteArray by mutableStateOf(ByteArray(1))
        private set

    // questions to fill in; enrolled questions are prefilled
    var challengeInfo: MFAChallengeQuestionInfo? by mutableStateOf(null)
        private set

    // whether TOTP is enabled for the user
    var totpEnrolled by mutableStateOf(false)

    /**
     * A captcha that is not required always counts as valid, so only a required one must be
     * non-blank.
     */
    val isCaptchaValid by derivedStateOf {
        if (!useCaptcha) true
        else isNotNullOrBlank(captcha)
    }

    val isCaptchaVerificationValid by derivedStateOf {
        if (!useCaptchaVerification) true
        else isNotNullOrBlank(captchaVerification)
    }

    val challengeQuestionsAreNotBlank by derivedStateOf {
        challengeQuestions.all { it.question.isNotBlank() }
    }

    /**
     * Compares answer with verify for each entry; two empty fields count as a match.
     */
    val challengeResponsesMatch by derivedStateOf {
        challengeQuestions.all { it.answer == it.verify }
    }

    /**
     * Duplicates are found by exact question text: "A", "B", "A" give 2 distinct out of 3, so this
     * is false.
     */
    val areChallengeQuestionsUnique by derivedStateOf {
        challengeQuestions
            .distinctBy { it.question }
            .size == challengeQuestions.size
    }

    /**
     * Besides the field checks, a pending captcha preview also keeps submit disabled.
     */
    val enableSubmitButton by derivedStateOf {
        isCaptchaValid
        && !showCaptchaPlaceholder
        && isCaptchaVerificationValid
        && challengeQuestionsAreNotBlank
        && challengeResponsesMatch
        && areChallengeQuestionsUnique
    }

    /**
     * Each new value restarts the one-second timer, so only the value that stays unchanged for a
     * second is copied into captcha and used for a preview. Values written by refreshData also
     * pass through here.
     */
    init {
        // refresh the captcha preview once typing has settled
        captchaFlow
            .debounce(1.seconds)
            .onEach {
                captcha = it
                if (useCaptcha) fetchCaptchaExampleImage(it)
            }
            .launchIn(viewModelScope)
    }

    private fun handleRefreshError(error: TortanixError) {
        this.error = error
        this.isLoading = false
    }

    /**
     * Clearing the dialog then reloads everything, so totpEnrolled reflects whatever the dialog
     * changed.
     */
    fun closeTotpDisableDialog() {
        _state.update {
            it.copy(dialog = null)
        }

        refreshData()
    }

    /**
     * On error the message goes to error and showCaptchaPlaceholder is left true.
     */
    suspend fun fetchCaptchaExampleImage(captcha: String) {
        showCaptchaPlaceholder = true

        when (val t = mfaAPI.captchaPreview(captcha)) {
            is Try.Success -> {
                captchaPreviewData = t.success
                showCaptchaPlaceholder = false
            }
            is Try.Error -> error = t.error
        }
    }

    // UTILITIES
    fun invalidateData() {
        // Clears the previous error before reloading; isLoading is left as it was.
        error = null
        refreshData()
    }

    fun openTotpDisableDialog() {
        _state.update {
            it.copy(
                dialog = Dialog.DisableTOTP
            )
        }
    }

    // VIEW MODEL FUNCTIONS
    fun refreshData() {
        viewModelScope.launch {
            // Both calls start at once while TOTP status is fetched. If the TOTP check fails, the
            // coroutine still waits for them as children, but their results are not used.
            val enrollmentAsync = async { mfaAPI.enrollmentInquiry(false) }
            val authInfoAsync = async { mfaAuthStore.authInfo.getData() }

            when (val t = mfaAPI.isTotpEnabled()) {
                is Try.Success -> { totpEnrolled = t.success.enabled  }
                is Try.Error -> {
                    error = t.error
                    isLoading = false
                    return@launch
                }
            }

            // Both results must be awaited before either is checked, so a failure in one is
            // handled only after both finish.
            val enrollmentResult = enrollmentAsync.await()
            val authInfoResult = authInfoAsync.await()

            // On failure the form fields and flags are cleared so no earlier inquiry data stays on
            // screen. The empty captchaFlow value also reaches captcha a second later through the
            // debounce.
            val response = when (enrollmentResult) {
                is Try.Success -> enrollmentResult.success
                is Try.Error -> {
                    error = enrollmentResult.error
                    isLoading = false

                    challengeQuestions.clear()
                    image = null
                    captchaFlow.value = ""
                    captchaVerification = null

                    useCaptcha = false
                    useCaptchaVerification = false
                    useImageSelect = false
                    return@launch
                }
            }

            // Only failure matters here; the auth info value itself is not read.
            when (authInfoResult) {
                is Try.Success -> {}
                is Try.Error -> {
                    error = authInfoResult.error
                    isLoading = false

                    challengeQuestions.clear()
                    image = null
                    captchaFlow.value = ""
                    captchaVerification = null

                    useCaptcha = false
                    useCaptchaVerification = false
                    useImageSelect = false
                    return@launch
                }
            }

            mfaInfo = response
            challengeInfo = mfaInfo.challengeInfo

            challengeQuestions.clear()
            challengeInfo?.let {
                // Example: questionsNeeded 3 with one enrolled question gives that question
                // followed by two blank entries. Enrolled questions past questionsNeeded are
                // dropped.
                for(i in 0 until it.questionsNeeded) {
                    challengeQuestions.add(
                        it.enrolledQuestions.getOrNull(i)?.toChallengeQuestionState()
                            ?: ChallengeQuestionState("", "", "")
                    )
                }
            }

            image = mfaInfo.image
            // A null captcha becomes "". The debounced collector later copies the value into
            // captcha and, if captcha is used, requests another preview.
            captchaFlow.value = mfaInfo.captcha ?: ""
            captchaVerification = mfaInfo.captchaVerification

            useCaptcha = mfaInfo.useCaptcha
            useCaptchaVerification = mfaInfo.useCaptchaVerification
            useImageSelect = mfaInfo.useImageSelect

            securityImages = mfaInfo.securityImages
            // Image bytes are fetched only when image select is on and the inquiry named an image;
            // a failure ends the refresh with isLoading false.
            if (mfaInfo.useImageSelect && isNotNullOrBlank(mfaInfo.image)) {
                when (val t = mfaAPI.securityImage(mfaInfo.image)) {
                    is Try.Success -> imageData = t.success
                    is Try.Error -> {
                        handleRefreshError(t.error)
                        return@launch
                    }
                }
            }

            // Without a captcha there is nothing more to fetch, so loading ends here.
            if(!mfaInfo.useCaptcha) {
                isLoading = false
                return@launch
            }

            // Uses the flow value directly rather than waiting for the debounced captcha, so the
            // first preview arrives in the same refresh.
            when (val t = mfaAPI.captchaPreview(captchaFlow.value)) {
                is Try.Success -> {
                    captchaPreviewData = t.success
                }
                is Try.Error -> {
                    handleRefreshError(t.error)
                    return@launch
                }
            }

            isLoading = false

        }
    }

    /**
     * Both callbacks run on viewModelScope after the enroll call returns; isLoading and error are
     * not changed here.
     */
    fun submitEnrollment(onSuccess: () -> Unit = {}, onError: (TortanixError) -> Unit = {}) {
        viewModelScope.launch {
            val challengeQuestionsRequest = challengeQuestions.map {
                MFAPersistChallengeQuestion(
                    it.question,
                    it.answer,
                    it.verify
                )
            }
            // An image picked in this screen takes precedence over the one from the inquiry. The
            // same id is sent in both imageChoice and imageID.
            val imageSelected = securityImage?.id ?: image

            // captcha and captchaVerification are sent as held, null included when the inquiry did
            // not ask for them.
            val request = MFAPersistenceRequest(
                imageChoice = imageSelected,
                imageID = imageSelected,
                challengeQuestions = challengeQuestionsRequest,
                captcha = captcha,
                captchaVerification = captchaVerification,
            )


            when (val t = mfaAPI.enroll(request)) {
                is Try.Success -> onSuccess()
                is Try.Error -> {
                    onError(t.error)
                    return@launch
                }
            }
        }
    }


}
