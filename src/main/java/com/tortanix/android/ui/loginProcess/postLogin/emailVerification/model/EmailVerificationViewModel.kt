/*
 * Loads the user's emails for the verification step and decides whether to show them or skip the
 * step. State is held in Compose snapshot state, so the fragment's screen recomposes when
 * networkState or emails change. Every exit from the step goes through the ErrorHandler. skipStep
 * passes this step to the handler's skipStep, and updateReviewDate sends the review update and
 * then calls advance.
 */
package com.tortanix.android.ui.loginProcess.postLogin.emailVerification.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.email.EmailAPI
import com.tortanix.android.networking.stores.email.EmailStore
import com.tortanix.android.networking.stores.email.model.Email
import com.tortanix.android.networking.stores.login.model.response.PostLoginStep
import kotlinx.coroutines.launch
import postlogin.ErrorHandler
import app.result.ResultState

class EmailVerificationViewModel(
    private val api : EmailAPI,
    private val emailStore : EmailStore,
    private val manager : ErrorHandler
) : ViewModel(){

    /**
     * Starts as Message so the loading overlay shows before the first fetch finishes.
     */
    var networkState by mutableStateOf<ResultState>(ResultState.Message())
    var emails = mutableStateListOf<Email>()

    fun fetchEmails(navigator: NavController) = viewModelScope.launch {
        networkState = ResultState.Message()
        emailStore.inquiry.getData().let { res ->
            when (res) {
                is Try.Success -> {
                    // Clearing first keeps repeated fetches from duplicating entries.
                    emails.run { clear(); addAll(res.success.emails) }
                    // Nothing to verify: move on to the next post-login step
                    if (emails.isEmpty()) { skipStep(navigator) }
                    else { networkState = ResultState.Idle }
                }
                is Try.Error -> {
                    val error: TortanixError = res.error
                    // A failed load also skips the step instead of showing an error, and
                    // networkState stays Message until navigation happens.
                    skipStep(navigator)
                }
            }
        }
    }

    fun skipStep(navigator: NavController){
        manager.skipStep(PostLoginStep.EMAIL_ADDRESS_VERIFICATION, navigator)
    }

    fun updateReviewDate(navigator: NavController) = viewModelScope.launch {
        networkState = ResultState.Message()
        api.updateEmailReviewDate()
        // Runs after the update call returns, in the same coroutine, so navigation always follows
        // the request.
        manager.advance(navigator)
    }
}
