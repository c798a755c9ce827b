/*
 * Builds the outbound URL for the loan app menu entry. It requests a redirect token for the fixed
 * "loanapp" target. On success it appends a redirect parameter, made from the engine base URL and
 * that token, to the configured external link. On error it uses the bare link. networkState is a
 * message state while this runs and returns to Idle once the callback has returned.
 */
package com.tortanix.android.ui.loanapp.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectAPI
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoanAppMenuViewModel(
	private val config: TortanixConfig,
	private val session: MMSession,
	private val sessionRedirectApi: SessionRedirectAPI
) : ViewModel(), KoinComponent {

	var networkState: ResultState by mutableStateOf(ResultState.Idle)

	val redirectTarget: SessionRedirectTarget = SessionRedirectTarget.Tortanix("loanapp")

	/**
	 * The URL of the first menu item that is both external and has id "link.loanapp"; if no item
	 * matches, an empty string.
	 */
	val customLink: String = config.public.menu.items.firstOrNull { it.external && it.id == "link.loanapp" }?.url ?: ""

	fun buildRedirectUrl(
		onSuccess: (String) -> Unit
	): Job {
		return viewModelScope.launch {
			networkState = ResultState.Message()
			// Always either we have a valid custom link, or we get back an error and fallback to just using the customLink
			val url = when (val result = sessionRedirectApi.requestRedirectToken(redirectTarget)) {
				is Try.Success -> {
					// The engine is resolved through Koin only in the success branch, so a failed
					// token request never looks it up.
					val engine: TortanixEngine by inject()
					// The "/sessionRedirect" segment is inserted only for a logged-in session;
					// otherwise the token follows the embedded-mode path directly.
					val sessionRedirect = (if (session.loggedIn) "/sessionRedirect" else "")
					val base = "${engine.baseUrl()}--embedded-mode${sessionRedirect}/${result.success.redirectToken}"
					"$customLink?redirect=$base"
				}
				is Try.Error ->
					customLink
			}
			// The callback runs in both branches, so callers always receive a URL, even when the
			// token request failed.
			onSuccess(url)
			networkState = ResultState.Idle
		}
	}
}
