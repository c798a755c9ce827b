/*
 * Holds the state for a user-info settings screen in Compose-observable properties and updates it
 * from coroutines launched in viewModelScope. Username and password requirements are fetched from
 * UserInfoStore and shown only when some minimum is positive. Account, username, password and
 * profile changes go through AccountSettingsAPI, with results reported through isLoading, error or
 * caller callbacks. After a username or password change, saved login data in
 * SharedPreferencesStore is cleared and the quick-access token may be refreshed. setupBiometrics
 * must run before resetBiometricsPrompt, because the reset acts on the button state that setup
 * computes.
 */
package com.tortanix.android.ui.settings.userinfo.model

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import biometric.BiometricLoginStore
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.settings.model.request.ChangeAccountRequest
import com.tortanix.android.networking.stores.settings.model.request.ChangePasswordRequest
import com.tortanix.android.networking.stores.settings.model.request.ChangeUsernameRequest
import com.tortanix.android.networking.stores.userinfo.UserInfoStore
import com.tortanix.android.networking.stores.userinfo.model.response.PasswordRequirementsResponse
import com.tortanix.android.networking.stores.userinfo.model.response.UserAccount
import com.tortanix.android.networking.stores.userinfo.model.response.UsernameRequirementsResponse
import kotlinx.coroutines.launch

class UserInfoViewModel(
    private val userInfoStore: UserInfoStore,
    private val accountSettingsApi: AccountSettingsAPI,
    private val sharedPreferencesStore: SharedPreferencesStore,
    private val quickAccessStore: QuickAccessStore
) : ViewModel() {

    /**
     * Replaced by a fresh BiometricLoginStore on each setupBiometrics call, so outside code can
     * read it but only this class can swap it.
     */
    var biometrics = BiometricLoginStore()
        private set

    /**
     * Stays DISABLED until setupBiometrics runs.
     */
    var biometricButtonState by mutableStateOf(BiometricButtonState.DISABLED)
    /**
     * Starts true and turns false once either requirements fetch finishes, whether it succeeds or
     * fails.
     */
    var showPlaceholder by mutableStateOf(true)
    var isLoading by mutableStateOf(false)
    var error by mutableStateOf<TortanixError?>(null)
    /**
     * All-zero defaults keep showUsernameRequirements false until a real fetch replaces them.
     */
    var usernameRequirements by mutableStateOf(UsernameRequirementsResponse(0, 0, 0, 0))
    var showUsernameRequirements by mutableStateOf(false)
    var passwordRequirements by mutableStateOf(PasswordRequirementsResponse())
    var showPasswordRequirements by mutableStateOf(false)
    var userAccounts: List<UserAccount> by mutableStateOf(listOf())
    var defaultAccountNumber by mutableStateOf("")
    /**
     * Holds 0 until setupUserAccounts runs, then may become -1 when no account matches the default
     * number.
     */
    var defaultAccountIndex by mutableStateOf(0)

    fun changeDefaultAccount(account: UserAccount) {
        viewModelScope.launch {
            isLoading = true
            accountSettingsApi.changeDefaultAccount(
                ChangeAccountRequest(
                    account.accountNumber
                )
            ).also {
                // Accounts are reloaded only after the server accepts the change, so the list and
                // default index reflect the new default.
                when (it) {
                    is Try.Success -> {
                        // On success the freshly loaded data itself is not used; setupUserAccounts
                        // reads userInfoStore.userInfo instead.
                        userInfoStore.userInfoCache.clearAndGetData().also { data ->
                            when (data) {
                                is Try.Success -> {
                                    // isLoading is cleared on every branch so the spinner cannot
                                    // stay on after any outcome.
                                    isLoading = false
                                    setupUserAccounts()
                                }
                                is Try.Error -> {
                                    isLoading = false
                                    error = data.error as TortanixError
                                }
                            }
                        }
                    }
                    is Try.Error -> {
                        isLoading = false
                        error = it.error as TortanixError
                    }
                }
            }
        }
    }

    /**
     * Forgets the saved username and encrypted login payload and re-allows fingerprint use, so
     * biometric login cannot replay credentials that are now stale.
     */
    fun clearStoredLoginData() {
        sharedPreferencesStore.apply {
            username = null
            encryptedLoginDataIV = null
            encryptedLoginDataJSON = null
            userDisabledFingerprint = false
        }
    }

    /**
     * Reports the result only through the callbacks and leaves isLoading and error untouched.
     */
    fun deleteProfile(
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) {
        viewModelScope.launch {
            accountSettingsApi.deleteProfile().also {
                if (it.isSuccessful()) {
                    onSuccess()
                }
                if (it.isError()) {
                    onError(it.error as TortanixError)
                }
            }
        }
    }

    /**
     * The store data is cleared and error reset before refetching, so the next getData cannot
     * return the old value and an earlier failure no longer shows.
     */
    fun invalidatePasswordRequirements() {
        viewModelScope.launch {
            userInfoStore.passwordRequirements.clearData()

            error = null
            refreshPasswordRequirements()
        }
    }

    fun invalidateUsernameRequirements() {
        viewModelScope.launch {
            userInfoStore.usernameRequirements.clearData()

            error = null
            refreshUsernameRequirements()
        }
    }

    fun isUserInfoNull(): Boolean = userInfoStore.userInfo == null

    /**
     * Shows the requirements only if at least one minimum is positive; for example, all zeros
     * except minDigits = 1 gives true, while all zeros hides the section.
     */
    fun refreshPasswordRequirements() {
        viewModelScope.launch {
            userInfoStore.passwordRequirements.getData().also {
                when (it) {
                    is Try.Success -> {
                        showPlaceholder = false
                        passwordRequirements = it.success
                        showPasswordRequirements =
                            (passwordRequirements.minCharacterVariety > 0 || passwordRequirements.minLetters > 0 || passwordRequirements.minUppercase > 0 || passwordRequirements.minLowercase > 0 || passwordRequirements.minDigits > 0 || passwordRequirements.minSpecialCharacters > 0 || passwordRequirements.minLength > 0)
                    }
                    is Try.Error -> {
                        showPlaceholder = false
                        error = it.error as TortanixError
                    }
                }
            }
        }
    }

    /**
     * Works like refreshPasswordRequirements but checks the four username minimums.
     */
    fun refreshUsernameRequirements() {
        viewModelScope.launch {
            userInfoStore.usernameRequirements.getData().also {
                when (it) {
                    is Try.Success -> {
                        showPlaceholder = false
                        usernameRequirements = it.success
                        showUsernameRequirements =
                            (usernameRequirements.minAlpha > 0 || usernameRequirements.minNumeric > 0 || usernameRequirements.minSpecialCharacters > 0 || usernameRequirements.minLength > 0)
                    }
                    is Try.Error -> {
                        showPlaceholder = false
                        error = it.error as TortanixError
                    }
                }
            }
        }
    }

    /**
     * Does not update biometricButtonState itself; call setupBiometrics afterward to reflect the
     * change. RESET and DISABLED take no action.
     */
    fun resetBiometricsPrompt() {
        when (biometricButtonState) {
            BiometricButtonState.USER_DISABLED -> {
                // Clears the user's opt-out and re-enables biometrics, undoing the USER_DISABLED
                // state.
                biometrics.setFingerprintDisabled(false)
                biometrics.isEnabled = true
            }
            BiometricButtonState.HAS_DATA -> {
                // Storing null drops the saved login, which is what makes the state HAS_DATA.
                biometrics.storeLoginData(null)
            }
            else -> {}
        }
    }

    fun setupBiometrics(context: Context) {
        biometrics = BiometricLoginStore()
        val biometricManager = BiometricManager.from(context)
        // Checks in order: strong biometrics must be available, then a stored login wins over a
        // user opt-out, and otherwise the state is RESET. Any canAuthenticate result other than
        // BIOMETRIC_SUCCESS gives DISABLED.
        biometricButtonState =
            when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    if (biometrics.hasStoredLogin()) {
                        BiometricButtonState.HAS_DATA
                    } else if (biometrics.isFingerprintDisabled()) {
                        BiometricButtonState.USER_DISABLED
                    } else {
                        BiometricButtonState.RESET
                    }
                }
                else -> BiometricButtonState.DISABLED
            }
    }

    fun setupUserAccounts() {
        // Does nothing when userInfo is null, leaving the previous list and index in place.
        userInfoStore.userInfo?.let {
            userAccounts = it.userAccounts
            defaultAccountNumber = it.defaultAccountNumber
            // Returns -1 when no account matches; for example, accounts [A1, A2] with default A2
            // give 1.
            defaultAccountIndex =
                userAccounts.indexOfFirst { account -> account.accountNumber == defaultAccountNumber }
        }
    }

    fun updatePassword(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) {
        viewModelScope.launch {
            isLoading = true

            accountSettingsApi.changePassword(
                ChangePasswordRequest(
                    currentPassword,
                    newPassword,
                    confirmPassword
                )
            ).also {
                if (it.isSuccessful()) {
                    // Saved encrypted login data holds the old credentials, so it is wiped once
                    // the server accepts the new password.
                    clearStoredLoginData()

                    // The token update runs only for enrolled users whose token is still valid.
                    if (QuickAccessImpl.isEnrolled() && QuickAccessImpl.hasValidToken) {
                        quickAccessStore.updateToken.getData()
                    }

                    onSuccess()
                }
                if (it.isError()) {
                    onError(it.error as TortanixError)
                }
            }

            // Reset after the result is handled and the callbacks have run, on both success and
            // error.
            isLoading = false
        }
    }

    fun updateUsername(
        password: String,
        newUsername: String,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) {
        viewModelScope.launch {
            isLoading = true

            accountSettingsApi.changeUsername(
                ChangeUsernameRequest(
                    newUsername,
                    password
                )
            ).also {
                if (it.isSuccessful()) {
                    clearStoredLoginData()

                    if (QuickAccessImpl.isEnrolled() && QuickAccessImpl.hasValidToken) {
                        quickAccessStore.updateToken.getData()
                    }

                    // The store's username is updated only after the server confirms the change
                    // and the stored login has been cleared.
                    userInfoStore.username = newUsername

                    onSuccess()
                }
                if (it.isError()) {
                    onError(it.error as TortanixError)
                }
            }

            // As in updatePassword, isLoading is cleared once the outcome and callbacks are done.
            isLoading = false
        }
    }

}
