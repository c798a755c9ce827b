/*
 * Lists the OAuth 2.0 authorization error codes. Each value is the exact string that
 * buildPlaidErrorUri puts in the error query parameter.
 */
package com.tortanix.android.ui.login.fdx.model

enum class PlaidErrorCode(val value: String) {
	InvalidRequest("invalid_request"),
	UnauthorizedClient("unauthorized_client"),
	AccessDenied("access_denied"),
	UnsupportedResponseType("unsupported_response_type"),
	InvalidScope("invalid_scope"),
	ServerError("server_error"),
	TemporarilyUnavailable("temporarily_unavailable"),
}
