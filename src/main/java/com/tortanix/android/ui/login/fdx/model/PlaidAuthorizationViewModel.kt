/*
 * Tracks a busy flag and a one-shot error for a screen that fetches an authorization code from the
 * login API. generateAuthCode sets processing, makes the call in the view-model scope, then either
 * hands the code to the caller or stores the error. consumeError resets the error to the empty
 * event.
 */
package com.tortanix.android.ui.login.fdx.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.login.LoginAPI

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableStateFlow
import events.ErrorEvent
import events.ErrorEvents

class PlaidAuthorizationViewModel(private val api: LoginAPI): ViewModel() {
	private val _state = MutableStateFlow(State())
	val state = _state.asStateFlow()

	fun consumeError(){
		_state.update {it.copy(error = ErrorEvents.empty()) }
	}

	fun generateAuthCode(onSuccess: (String) -> Unit) = viewModelScope.launch {
		_state.update {it.copy(processing = true)}
		when(val res = api.getPlaidAuthCode()) {
			is Try.Success -> {
				val code = res.success.authCode
				// Processing is cleared before onSuccess runs, so the callback already sees an
				// idle state.
				_state.update {it.copy(processing = false)}
				onSuccess(code)
			}
			is Try.Error -> _state.update { it.copy(error = ErrorEvents.from(res.error), processing = false) }
		}
	}

	data class State(val processing: Boolean = false, val error: ErrorEvent = ErrorEvents.empty())
}
