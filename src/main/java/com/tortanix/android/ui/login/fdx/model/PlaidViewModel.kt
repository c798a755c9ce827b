package com.tortanix.android.ui.login.fdx.model

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.asStateFlow

import kotlinx.coroutines.flow.MutableStateFlow

class PlaidViewModel(initialState: State): ViewModel() {
    private val _state = MutableStateFlow(initialState)
    val state = _state.asStateFlow()

    /**
     * Parts are joined as-is. For example, redirectUri "R", state "S" and AccessDenied give
     * "R?error=access_denied&state=S".
     */
    fun buildPlaidErrorUri(code: PlaidErrorCode): String {
        return "${state.value.redirectUri}?error=${code.value}&state=${state.value.state}"
    }

    data class State(
        val responseType: String,
        val redirectUri: String,
        val scope: List<String>,
        val clientId: String,
        val state: String,
    )
}
