/*
 * Backs the account settings screen with Compose-observable state and two actions launched in
 * viewModelScope. checkMfaPrompt asks the MFA API whether a menu item needs a prompt and remembers
 * that item. changeActiveAccount switches the account, then calls clearAndGetData on the user info
 * cache while reporting progress through networkState. Results reach the caller only through the
 * onError and onSuccess callbacks, and each action returns its Job.
 */
package app.more

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.config.menu.TortanixMenuItem
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.settings.model.request.ChangeAccountRequest
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import kotlinx.coroutines.launch

class AccountSettingsViewModel(
    private val accountApi: AccountSettingsAPI,
    private val userInfoStore: UserInfoStore,
    private val mfaApi: MultiFactorAuthenticationAPI
) : ViewModel() {

    /**
     * Held in mutableStateOf so composables reading networkState recompose when it changes; the
     * public property only forwards to it.
     */
    private val networkStateHolder = mutableStateOf<ResultState>(ResultState.Idle)
    var networkState: ResultState
        get() = networkStateHolder.value
        set(value) {
            networkStateHolder.value = value
        }

    private val loadingState = mutableStateOf(false)
    var isLoading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

    /**
     * A plain field, not Compose state, so setting it triggers no recomposition; checkMfaPrompt
     * sets it only after a successful prompt check.
     */
    var selectedMenuItem: TortanixMenuItem? = null

    // Whether the More page shows the full account and routing numbers; Compose state so the row
    // redraws when it flips.
    private val unmaskState = mutableStateOf(false)
    var shouldUnmaskAccountNumber: Boolean
        get() = unmaskState.value
        set(value) {
            unmaskState.value = value
        }

    fun checkMfaPrompt(
        menuItem: TortanixMenuItem,
        onError: (error: TortanixError) -> Unit,
        onSuccess: (shouldPrompt: Boolean) -> Unit
    ) = viewModelScope.launch {
        // An item without an MFA key never needs a prompt, so success with false is reported at
        // once, with no network call and selectedMenuItem left unchanged.
        if (menuItem.mfaKey == null) {
            onSuccess(false)
            return@launch
        }
        when (val checkPromptResponse = mfaApi.shouldPrompt(menuItem.mfaKey)) {
            is Try.Error -> onError(checkPromptResponse.error)
            is Try.Success -> {
                val shouldPrompt = checkPromptResponse.success.shouldPrompt
                // Set before the callback runs, so the success handler can already read the chosen
                // item.
                selectedMenuItem = menuItem
                onSuccess(shouldPrompt)
            }
        }
    }

    fun changeActiveAccount(
        newAccount: String,
        onError: (error: TortanixError) -> Unit,
        onSuccess: () -> Unit
    ) = viewModelScope.launch {
        // This goes back to Idle when both steps are done or a step fails.
        networkState = ResultState.Message()
        // The cache step runs only after the account change succeeds, so onSuccess fires only when
        // both steps succeed.
        when (val response = accountApi.changeActiveAccount(
            ChangeAccountRequest(
                newAccount
            )
        )) {
            is Try.Error -> {
                networkState = ResultState.Idle
                onError(response.error)
                return@launch
            }
            is Try.Success -> response.success
        }
        when (val response =
            userInfoStore.userInfoCache.clearAndGetData()) {
            is Try.Error -> {
                networkState = ResultState.Idle
                onError(response.error)
                return@launch
            }
            is Try.Success -> response.success
        }
        networkState = ResultState.Idle
        onSuccess()
    }
}
