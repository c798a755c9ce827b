/*
 * Reads two view models. PlaidViewModel supplies the redirect URI and the state value, and
 * PlaidAuthorizationViewModel runs the code request and holds its error. The request starts once
 * when the screen is first composed and again on each retry. Until an error arrives, a full-screen
 * loading overlay shows.
 */
package plaid.authorization

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.ui.login.fdx.model.PlaidAuthorizationViewModel
import com.tortanix.android.ui.login.fdx.model.PlaidErrorCode
import com.tortanix.android.ui.login.fdx.model.PlaidViewModel
import org.koin.androidx.compose.koinViewModel
import ui.components.TortanixOverlay

/**
 * Plaid (FDX) authorization after sign-in: requests an authorization code and hands the caller's
 * redirect URI back with `code` and `state` ([onRedirect]). Back ends the flow with access_denied
 * ([onCallback]); a failed request shows the error with a retry.
 */
@Composable
fun PlaidAuthorizationScreen(
    onRedirect: (String) -> Unit,
    onCallback: (String) -> Unit,
    plaidViewModel: PlaidViewModel,
    viewModel: PlaidAuthorizationViewModel = koinViewModel(),
) {
    // Read through a delegate, so the redirect lambda sees the current redirectUri and state at
    // the moment the code arrives.
    val plaidState by plaidViewModel.state.collectAsState()
    val state by viewModel.state.collectAsState()
    // The earlier error is cleared first, so the overlay goes back to loading while the new
    // request runs. appendQueryParameter encodes the values and keeps any query the redirect URI
    // already has.
    val generate = {
        viewModel.consumeError()
        viewModel.generateAuthCode { code ->
            onRedirect(
                Uri.parse(plaidState.redirectUri).buildUpon()
                    .appendQueryParameter("code", code)
                    .appendQueryParameter("state", plaidState.state)
                    .build()
                    .toString()
            )
        }
    }

    BackHandler { onCallback(plaidViewModel.buildPlaidErrorUri(PlaidErrorCode.AccessDenied)) }

    // Keyed on Unit, so the request runs once on entering composition, not on each recomposition.
    LaunchedEffect(Unit) { generate() }

    val error = state.error.error
    if (error != null) {
        // An error that is not a TortanixError reaches the overlay as null.
        TortanixOverlay(error = error as? TortanixError, modifier = Modifier.fillMaxSize(), onRetry = { generate() })
    } else {
        TortanixOverlay(modifier = Modifier.fillMaxSize(), isLoading = true)
    }
}
