package com.tortanix.android.ui.login.fdx.model

import android.net.Uri
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.asStateFlow

import kotlinx.coroutines.flow.MutableStateFlow

class PlaidViewModel(initialState: State): ViewModel() {
    private val _state = MutableStateFlow(initialState)
    val state = _state.asStateFlow()

    /**
     * Parameters are encoded and appended to any existing query. For example, redirectUri "R", state "S" and AccessDenied give
     * "R?error=access_denied&state=S".
     */
    fun buildPlaidErrorUri(code: PlaidErrorCode): String {
        return Uri.parse(state.value.redirectUri).buildUpon()
            .appendQueryParameter("error", code.value)
            .appendQueryParameter("state", state.value.state)
            .build()
            .toString()
    }

    data class State(
        val responseType: String,
        val redirectUri: String,
        val scope: List<String>,
        val clientId: String,
        val state: String,
    )
}
