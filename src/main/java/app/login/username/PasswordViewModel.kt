/*
 * Backs a password change screen: on creation it fetches the password requirements, then lets the
 * caller submit a new password with its confirmation. Both network calls run in viewModelScope and
 * write their results into one MutableStateFlow, exposed read-only as state. A failure from either
 * call is stored as a triggered error event that stays set until consumeError is called. loading
 * is cleared after each call finishes.
 */
package app.login.username

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.login.LoginAPI
import com.tortanix.android.networking.stores.login.model.request.LoginChangePasswordRequest
import com.tortanix.android.networking.stores.userinfo.UserInfoAPI
import com.tortanix.android.networking.stores.userinfo.model.response.PasswordRequirementsResponse

import ui.components.UpdateSecureInfoState

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered


class PasswordViewModel(
    private val userInfoApi: UserInfoAPI,
    private val loginApi: LoginAPI
) : ViewModel() {

    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * Starts with loading true, so progress shows until the requirements fetch in init completes;
     * requirements hold a default PasswordRequirementsResponse until then.
     */
    data class State(
        val loading: Boolean = true,
        val errorEvent: StateEventWithContent<TortanixError> = consumed(),
        val requirements: PasswordRequirementsResponse = PasswordRequirementsResponse()
    )

    init {
        viewModelScope.launch {
            val response = userInfoApi.fetchPasswordRequirements()
            mutableState.updateAndGet {
                when (response) {
                    is Try.Error -> {
                        it.copy(
                            loading = false,
                            errorEvent = triggered(response.error)
                        )
                    }

                    is Try.Success -> {
                        it.copy(
                            loading = false,
                            requirements = response.success
                        )
                    }
                }
            }
        }
    }

    /**
     * Call this after the UI has handled errorEvent; otherwise it stays triggered and the same
     * error stays pending.
     */
    fun consumeError() {
        mutableState.update { it.copy(errorEvent = consumed()) }
    }

    fun changePassword(
        secureInfoState: UpdateSecureInfoState,
        onSuccess: () -> Unit
    ): Job {
        return viewModelScope.launch {
            // Sets loading again before the request, since the init fetch may already have cleared
            // it.
            mutableState.update { it.copy(loading = true) }
            val response = loginApi.loginChangePassword(
                LoginChangePasswordRequest(
                    secureInfoState.newValue,
                    secureInfoState.confirmValue
                )
            )
            // onSuccess runs before the state update below, so at that moment state still reports
            // loading as true.
            if (response is Try.Success) onSuccess()
            mutableState.updateAndGet {
                when (response) {
                    is Try.Error -> {
                        it.copy(
                            loading = false,
                            errorEvent = triggered(response.error)
                        )
                    }

                    is Try.Success -> {
                        // Success leaves errorEvent untouched, so an earlier unconsumed error
                        // stays triggered.
                        it.copy(loading = false)
                    }
                }
            }
        }
    }
}
