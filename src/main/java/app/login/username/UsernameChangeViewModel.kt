/*
 * Keeps the state of the username change screen. Creating the model starts a fetch of the username
 * requirements, and changeUsername sends the new value to the login API. Both paths end by
 * clearing loading and, on failure, storing an error event in the shared state, which the UI
 * clears with consumeError. Loading starts as true, so the screen waits until the requirements
 * arrive.
 */
package app.login.username

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ui.components.UpdateSecureInfoState
import events.ErrorEvent
import events.ErrorEvents
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.login.LoginAPI
import com.tortanix.android.networking.stores.login.model.request.LoginChangeUsernameRequest
import com.tortanix.android.networking.stores.userinfo.UserInfoAPI
import com.tortanix.android.networking.stores.userinfo.model.response.UsernameRequirementsResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UsernameChangeViewModel(
    private val userInfoApi: UserInfoAPI,
    private val loginApi: LoginAPI
) : ViewModel() {
    data class State(
        val loading: Boolean = true,
        val errorEvent: ErrorEvent = ErrorEvents.empty(),
        val requirements: UsernameRequirementsResponse = UsernameRequirementsResponse()
    )

    /**
     * All changes go through update, which applies each copy atomically, so the init fetch and a
     * username change cannot overwrite each other's fields.
     */
    private val stateFlow = MutableStateFlow(State())
    val state: StateFlow<State> = stateFlow.asStateFlow()

    init {
        viewModelScope.launch {
            val response = userInfoApi.fetchUsernameRequirements()
            stateFlow.update { state ->
                when (response) {
                    is Try.Success -> state.copy(loading = false, requirements = response.success)
                    is Try.Error -> state.copy(loading = false, errorEvent = ErrorEvents.from(response.error))
                }
            }
        }
    }

    /**
     * Resets the error to the empty event after the UI has shown it, so the same error is not
     * shown again.
     */
    fun consumeError() {
        stateFlow.update {
            it.copy(errorEvent = ErrorEvents.empty())
        }
    }

    /**
     * Returns the launched Job so callers can wait for it or cancel it.
     */
    fun changeUsername(
        secureInfoState: UpdateSecureInfoState,
        onSuccess: () -> Unit
    ): Job = viewModelScope.launch {
        stateFlow.update { it.copy(loading = true) }
        val response = loginApi.loginChangeUsername(LoginChangeUsernameRequest(secureInfoState.newValue))
        // onSuccess runs before loading is cleared, so its effects happen while the state still
        // shows loading.
        if (response is Try.Success) {
            onSuccess()
        }
        stateFlow.update { state ->
            when (response) {
                is Try.Success -> state.copy(loading = false)
                is Try.Error -> state.copy(loading = false, errorEvent = ErrorEvents.from(response.error))
            }
        }
    }
}
