/*
 * Backs a screen for managing the user's email addresses. It loads the email list and the
 * disclosures together, and holds the Compose state for the edit form, its validation, the dialogs
 * and the verification step. refreshData fills emails, enabledFlags and flagsChecked. The form
 * fields are checked through derived state. verifyEmail copies the form into the email and decides
 * whether a verification code is needed, then moves dialogTransitionState to Verification. A
 * successful save or delete calls invalidateData, which clears the store and reloads everything.
 */
package com.tortanix.android.ui.settings.email.model

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.email.EmailAPI
import com.tortanix.android.networking.stores.email.EmailStore
import com.tortanix.android.networking.stores.email.model.Email
import com.tortanix.android.networking.stores.email.model.EmailFlag
import com.tortanix.android.networking.stores.email.model.request.SaveEmailRequest
import com.tortanix.android.networking.stores.email.model.request.SendVerificationEmailRequest
import com.tortanix.android.networking.stores.email.model.response.EmailSaveResponse
import ui.components.material.TortanixAlertDialogState
import ui.components.material.FullScreenDialogState
import transitions.DialogTransitionState
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ManageEmailsViewModel(
    private val config: TortanixConfig,
    private val emailStore: EmailStore,
    private val emailAPI: EmailAPI,
    private val disclosureStore: DisclosureStore
) : ViewModel() {

    // holding variables
    var showPlaceholder by mutableStateOf(true)
    var isRefreshing by mutableStateOf(false)
    /**
     * Set true by deleteEmail and saveEmail. A failed API call clears it, and otherwise it is
     * cleared only by the success branch of refreshData that follows invalidateData.
     */
    var isLoading by mutableStateOf(false)

    // primary inquiry data
    var error: TortanixError? by mutableStateOf(null)
        private set
    var emails: List<Email> by mutableStateOf(listOf())
        private set
    var enabledFlags: List<EmailFlag> by mutableStateOf(listOf())
        private set
    /**
     * Copied from the loaded email data and reset to false when loading fails; it decides in
     * verifyEmail whether a new or changed address needs a code.
     */
    private var verifyEmailAddressBeforeAdding by mutableStateOf(false)
    var selectedEmail: Email by mutableStateOf(Email(address = ""))
    var emailBeforeChanges: Email = Email(address = "")
    /**
     * Decides whether verifyEmail writes the form address into address or editAddress, and which
     * address sendVerificationEmail sends.
     */
    var isNewEmail by mutableStateOf(false)

    // primary editing fields
    var addressString by mutableStateOf("")
    /**
     * The initial empty addressString does not match, so the form starts in an error state.
     */
    val addressIsInvalid by derivedStateOf {
        !android.util.Patterns.EMAIL_ADDRESS.matcher(addressString).matches()
    }
    val addressIsDuplicate by derivedStateOf {
        emails.any { emailObj ->
            // don't consider the selected email address as a duplicate
            selectedEmail.id != emailObj.id
                    && emailObj.address.equals(addressString, ignoreCase = true)
        }
    }
    val addressIsError by derivedStateOf { addressIsInvalid || addressIsDuplicate }

    // primary editing & editing fields
    val flagsChecked: MutableMap<EmailFlag, Boolean> = mutableStateMapOf<EmailFlag, Boolean>().withDefault { false }
    var securityContactChecked by mutableStateOf(false)
    var securityLabel by mutableStateOf("")
    val securityLabelIsBlank by derivedStateOf {
        securityLabel.isBlank()
    }
    /**
     * For example, a valid address with security contact checked and a label of "  " leaves the
     * button disabled.
     */
    val nextButtonEnabled by derivedStateOf {
        if (addressIsError) {
            false
        } else if (securityContactChecked) {
            !securityLabelIsBlank
        } else {
            true
        }
    }

    // dialog state
    val alertDialogState = TortanixAlertDialogState(null, null, null, "", null, {}, false)
    var fullscreenDialogState = FullScreenDialogState(false)

    // disclosure state
    var detailDialogTitle by mutableStateOf("")
    var disclosures: List<Disclosure> by mutableStateOf(listOf())
        private set

    // verification dialog state
    var verificationDialogState = FullScreenDialogState(false)
    var requiresVerificationCode by mutableStateOf(false)
    var verificationCode by mutableStateOf("")
    val verificationCodeIsBlank by derivedStateOf {
        verificationCode.isBlank()
    }
    /**
     * Reset to Detail after a successful refresh, and set to Verification once verifyEmail
     * completes or a verification email is sent.
     */
    var dialogTransitionState by mutableStateOf<DialogTransitionState>(DialogTransitionState.Detail)

    /**
     * clearDataSuspend is awaited in this coroutine before refreshData is called, so the reload
     * starts after the clear. refreshData then launches its own coroutine.
     */
    fun invalidateData() {
        viewModelScope.launch {
            emailStore.inquiry.clearDataSuspend()
            error = null
            refreshData()
        }
    }

    fun refreshData() {
        viewModelScope.launch {
            // Both requests run concurrently.
            val emailAsync = async { emailStore.inquiry.getData() }
            val disclosureAsync = async { disclosureStore.disclosureList.getData() }

            // both requests are awaited before either result is looked at
            val emailTry = emailAsync.await()
            val disclosuresTry = disclosureAsync.await()
            // The email result is checked first, so if both requests fail the email error is the
            // one stored. If only the disclosures fail, good email data is discarded as well.
            when (emailTry) {
                is Try.Success -> {
                    when (disclosuresTry) {
                        is Try.Success -> {
                            val data = emailTry.success
                            val disclosuresData = disclosuresTry.success
                            showPlaceholder = false
                            isRefreshing = false
                            isLoading = false
                            emails = data.emails
                            enabledFlags = data.enabledEmailFlags
                            verifyEmailAddressBeforeAdding = data.verifyEmailAddressBeforeAdding
                            flagsChecked.clear()
                            // Every enabled flag starts unchecked; setFlags later marks the ones a
                            // given email has.
                            flagsChecked.putAll(data.enabledEmailFlags.associateWith { false })
                            this@ManageEmailsViewModel.disclosures = disclosuresData
                            dialogTransitionState = DialogTransitionState.Detail
                        }
                        is Try.Error -> {
                            error = disclosuresTry.error
                            emails = listOf()
                            enabledFlags = listOf()
                            flagsChecked.clear()
                            verifyEmailAddressBeforeAdding = false
                            this@ManageEmailsViewModel.disclosures = listOf()
                        }
                    }
                }
                is Try.Error -> {
                    // Neither error branch touches showPlaceholder, isRefreshing or isLoading.
                    error = emailTry.error
                    emails = listOf()
                    enabledFlags = listOf()
                    flagsChecked.clear()
                    verifyEmailAddressBeforeAdding = false
                    this@ManageEmailsViewModel.disclosures = listOf()
                }
            }
        }
    }

    fun deleteEmail(
        email: Email,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) {
        // An email without an id is ignored: no request is made and neither callback runs.
        if (email.id != null) {
            viewModelScope.launch {
                isLoading = true
                when (val deleteEmail = emailAPI.deleteEmail(email.id)) {
                    is Try.Success -> {
                        deleteEmail.success
                        // invalidateData only launches the reload, so onSuccess runs before the
                        // new list arrives.
                        invalidateData()
                        onSuccess()
                    }
                    is Try.Error -> {
                        isLoading = false
                        onError(deleteEmail.error)
                    }
                }
            }
        }
    }

    fun saveEmail(
        email: Email,
        verificationCode: String? = null,
        onSuccess: (EmailSaveResponse) -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) {
        viewModelScope.launch {
            isLoading = true
            val saveEmailRequest = SaveEmailRequest(
                email, verificationCode
            )
            // A null verificationCode sends the request without a code.
            when (val saveEmail = emailAPI.saveEmailWithVerificationCode(saveEmailRequest)) {
                is Try.Success -> {
                    val saveEmailResponse = saveEmail.success
                    invalidateData()
                    onSuccess(saveEmailResponse)
                }
                is Try.Error -> {
                    isLoading = false
                    onError(saveEmail.error)
                }
            }
        }
    }

    fun sendVerificationEmail(
        email: Email,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) {
        viewModelScope.launch {
            // a new email is verified by its address, an edited one by its pending edit address
            val emailToVerify = if (isNewEmail) email.address else email.editAddress ?: addressString
            val sendVerificationEmailRequest = SendVerificationEmailRequest(
                emailToVerify,
                config.public.features.userSettings.verifyEStatements
            )
            when (val sendVerificationEmail =
                emailAPI.requestEmailVerification(sendVerificationEmailRequest)) {
                is Try.Success -> {
                    sendVerificationEmail.success
                    onSuccess()
                    // Only reached on success; on failure the dialog state is left as it was.
                    dialogTransitionState = DialogTransitionState.Verification
                }
                is Try.Error -> {
                    onError(sendVerificationEmail.error)
                }
            }
        }
    }

    /**
     * Only flags already in the map, which are the enabled flags, are updated. Flags on the email
     * that are not enabled are ignored.
     */
    fun setFlags(email: Email) {
        flagsChecked.keys.forEach { flag ->
            flagsChecked[flag] = email.emailFlags.contains(flag)
        }
    }

    /**
     * Mutates both the given email and selectedEmail. The address goes onto email, while the flags
     * and security label go onto selectedEmail.
     */
    fun verifyEmail(
        email: Email,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) {
        // set the email address
        if (isNewEmail) {
            email.address = addressString
        } else {
            // editAddress is only written when the address changed. Otherwise any existing
            // editAddress is left in place.
            if (email.address != addressString) email.editAddress = addressString
        }

        // set the flags
        val flags = flagsChecked.keys.filter { flag -> flagsChecked.getValue(flag) }
        // check if user is adding statements flag
        val addingStatements = flags.contains(EmailFlag.STATEMENTS)
                                && !email.emailFlags.contains(EmailFlag.STATEMENTS)
        // addingStatements is computed from email's flags before this overwrite. When email is
        // selectedEmail, this order keeps the comparison against the old flags.
        selectedEmail.emailFlags = flags

        // set the security contact
        selectedEmail.securityLabel = if (securityContactChecked) securityLabel else null

        when {
            ((isNewEmail || (email.editAddress != null && email.address != email.editAddress))
                    && verifyEmailAddressBeforeAdding)
                    || (this.config.public.features.userSettings.verifyEStatements && addingStatements) -> {
                // Set before the request and left true even if sending the email fails.
                requiresVerificationCode = true
                // send verification email
                sendVerificationEmail(email, onSuccess, onError)
            }
            else -> {
                // With no code needed, onSuccess runs at once without any request.
                requiresVerificationCode = false
                onSuccess()
                dialogTransitionState = DialogTransitionState.Verification
            }
        }

    }

}
