/*
 * Runs the session-redirect and single-sign-on requests on viewModelScope and exposes their
 * progress to Compose through two observable properties. Each request method sets networkState to
 * a fresh Message and calls the API. On Try.Success it passes the response to the caller's
 * callback and then sets Idle; on Try.Error it stores the error as Failure. The BuildUrl variants
 * clear url first and then fill it from the caller's builder, so url stays empty until a response
 * arrives. Both flows share networkState and url, so overlapping calls overwrite each other in
 * whatever order they finish.
 */
package com.tortanix.android.ui.sso.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectAPI
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnAPI
import com.tortanix.android.networking.stores.singlesignon.response.SSOResponse
import com.tortanix.android.networking.stores.userinfo.model.response.SessionRedirectResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SSOViewModel(
    private val ssoAPI: SingleSignOnAPI,
    private val redirectAPI: SessionRedirectAPI
) : ViewModel() {

    /**
     * Starts as Message(), the same value every request sets before calling the API.
     */
    var networkState: ResultState by mutableStateOf(ResultState.Message())

    var url: String by mutableStateOf("")

    fun redirect(
        target: SessionRedirectTarget,
        onSuccess: (SessionRedirectResponse) -> Unit
    ): Job {
        return viewModelScope.launch {
            networkState = ResultState.Message()
            val result = redirectAPI.requestRedirectToken(target)
            when (result) {
                is Try.Success -> {
                    // The callback runs before Idle is set, so anything it writes is already in
                    // place when observers see Idle. In the BuildUrl variants it writes url.
                    onSuccess(result.success)
                    networkState = ResultState.Idle
                }
                is Try.Error -> {
                    val error = result.error
                    networkState = ResultState.Failure(error)
                }
            }
        }
    }

    fun redirectAndBuildUrl(
        target: SessionRedirectTarget,
        buildUrl: (SessionRedirectResponse) -> String
    ): Job {
        return viewModelScope.launch {
            url = ""
            // redirect launches its own coroutine in viewModelScope, so the Job returned here
            // completes once that launch is issued. Joining or cancelling it neither waits for nor
            // stops the request.
            redirect(target) { response -> url = buildUrl(response) }
        }
    }

    fun signOn(
        ssoKey: String,
        onSuccess: (SSOResponse) -> Unit
    ): Job {
        return viewModelScope.launch {
            networkState = ResultState.Message()
            val result = ssoAPI.signOn(ssoKey)
            when (result) {
                is Try.Success -> {
                    onSuccess(result.success)
                    networkState = ResultState.Idle
                }
                is Try.Error -> {
                    val error = result.error
                    networkState = ResultState.Failure(error)
                }
            }
        }
    }

    fun signOnAndBuildUrl(
        ssoKey: String,
        buildUrl: (SSOResponse) -> String
    ): Job {
        return viewModelScope.launch {
            url = ""
            // As in redirectAndBuildUrl, the sign-on runs in a separate coroutine that is not tied
            // to the returned Job.
            signOn(ssoKey) { response -> url = buildUrl(response) }
        }
    }
}
