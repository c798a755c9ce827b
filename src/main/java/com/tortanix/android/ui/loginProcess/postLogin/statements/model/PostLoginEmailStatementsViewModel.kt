/*
 * Holds Compose-observable state for a screen that lists email addresses and walks through adding,
 * verifying and saving one, using an email store for reads and an email API for writes.
 * refreshData copies the store's inquiry into the lists and the verification setting.
 * invalidateData clears the store's inquiry before reloading. requestVerification and saveEmail
 * report their outcome through caller callbacks and also map errors into viewState. Every action
 * runs in viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.email.EmailAPI
import com.tortanix.android.networking.stores.email.EmailStore
import com.tortanix.android.networking.stores.email.model.Email
import com.tortanix.android.networking.stores.email.model.EmailFlag
import com.tortanix.android.networking.stores.email.model.request.SaveEmailRequest
import com.tortanix.android.networking.stores.email.model.request.SendVerificationEmailRequest
import kotlinx.coroutines.launch
import app.result.ResultState

class PostLoginEmailStatementsViewModel(
    private val emailStore: EmailStore,
    private val emailAPI: EmailAPI
) : ViewModel() {

    /**
     * Starts as ResultState.Message(). refreshData and saveEmail reset it to Message() when they
     * start, then set it to Idle on success or to the error's state on failure.
     */
    var viewState: ResultState by mutableStateOf<ResultState>(ResultState.Message())

    /**
     * Only cleared in this class, in both branches of refreshData.
     */
    var isRefreshing: Boolean by mutableStateOf(false)

    var email: Email by mutableStateOf(Email(address = ""))

    var hasSeenInfo: Boolean by mutableStateOf(false)

    var emails: List<Email> by mutableStateOf<List<Email>>(emptyList())

    var enabledEmailFlags: List<EmailFlag> by mutableStateOf<List<EmailFlag>>(emptyList())

    var verifyEmailAddressBeforeAdding: Boolean by mutableStateOf(false)

    var showInfoDialog: Boolean by mutableStateOf(false)

    var showEmailConfirmationDialog: Boolean by mutableStateOf(false)

    var showAddEmailDialog: Boolean by mutableStateOf(false)

    var showEmailVerificationDialog: Boolean by mutableStateOf(false)

    var showSaveConfirmationDialog: Boolean by mutableStateOf(false)

    fun refreshData() = viewModelScope.launch {

        viewState = ResultState.Message()

        // On success, exactly three fields are copied from the inquiry before viewState becomes
        // Idle.
        when (val response = emailStore.inquiry.getData()) {
            is Try.Success -> {
                val inquiry = response.success

                emails = inquiry.emails
                enabledEmailFlags = inquiry.enabledEmailFlags
                verifyEmailAddressBeforeAdding = inquiry.verifyEmailAddressBeforeAdding

                viewState = ResultState.Idle
                isRefreshing = false
            }
            is Try.Error -> {
                // On failure, the lists are emptied and every show*Dialog flag is reset, so no
                // dialog stays open over data that failed to load. email and hasSeenInfo are left
                // unchanged.
                viewState = response.error.toState()
                isRefreshing = false
                emails = emptyList()
                enabledEmailFlags = emptyList()
                verifyEmailAddressBeforeAdding = false
                showInfoDialog = false
                showEmailConfirmationDialog = false
                showAddEmailDialog = false
                showEmailVerificationDialog = false
                showSaveConfirmationDialog = false
            }
        }
    }

    fun invalidateData() = viewModelScope.launch {
        emailStore.inquiry.clearData()
        // Called after clearData returns. refreshData launches its own coroutine, so this
        // coroutine does not wait for the reload to finish.
        refreshData()
    }

    fun requestVerification(
        email: Email,
        verifyForStatements: Boolean,
        onSuccess: (Email) -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) = viewModelScope.launch {

        // Unlike saveEmail, viewState is not reset before this call, so only a failure changes it.
        // On success, the same Email passed in is handed to onSuccess.
        when (val response = emailAPI.requestEmailVerification(
            SendVerificationEmailRequest(
                email.address,
                verifyForStatements
            )
        )) {
            is Try.Success -> {
                response.success
                onSuccess(email)
            }
            is Try.Error -> {
                viewState = response.error.toState()
                onError(response.error)
            }
        }
    }

    fun saveEmail(
        email: Email,
        code: String? = null,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) = viewModelScope.launch {

        viewState = ResultState.Message()

        // code defaults to null and is passed into the request unchanged.
        when (val response = emailAPI.saveEmailWithVerificationCode(
            SaveEmailRequest(
                email,
                code
            )
        )) {
            is Try.Success -> {
                response.success
                // onSuccess runs while viewState is still Message(). In the error branch, onError
                // runs after viewState already holds the error state.
                onSuccess()
                viewState = ResultState.Idle
            }
            is Try.Error -> {
                viewState = response.error.toState()
                onError(response.error)
            }
        }
    }
}
