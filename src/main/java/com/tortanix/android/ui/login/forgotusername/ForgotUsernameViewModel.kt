/*
 * Holds a three-field recovery form (numeric input, SSN, email) in Compose state, with one
 * validity flag per field. Each flag is updated only when its validate function runs, not when the
 * text changes. submitVerification checks all three flags, strips dashes from the SSN and sends
 * the form. Success moves step to SUCCESS_STATE, and failure goes to the caller's callback.
 */
package com.tortanix.android.ui.login.forgotusername

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.forgotusername.ForgotUsernameAPI
import com.tortanix.android.networking.stores.forgotusername.model.request.ForgotUsernameVerifyContactRequest
import kotlinx.coroutines.launch

class ForgotUsernameViewModel(
    private val api : ForgotUsernameAPI
): ViewModel()
{
    private val stepState = mutableStateOf(ForgotUsernameDisplayFragment.State.RECOVERY_INPUT)
    private val numericInputState = mutableStateOf("")
    private val ssnState = mutableStateOf("")
    private val emailAddressState = mutableStateOf("")
    private val numericValidState = mutableStateOf(false)
    private val ssnValidState = mutableStateOf(false)
    private val emailValidState = mutableStateOf(false)
    /**
     * Reads the stored flags rather than the current text, so a field edited after its last
     * validate call keeps its old result.
     */
    val isFormValid get() = isNumericValid && isSsnValid && isEmailValid

    /**
     * Digits only, at least one; an empty string fails.
     */
    fun validateNumeric() { numericValidState.value = numericInputState.value.matches(Regex("^\\d+$")) }
    // Accepts SSNs with or without dashes, rejecting reserved area, group and serial numbers
    fun validateSSN() { ssnValidState.value = ssnState.value.matches(Regex("^(?!(000|666|9))\\d{3}-?(?!00)\\d{2}-?(?!0000)\\d{4}$")) }
    fun validateEmail() { emailValidState.value = emailAddressState.value.matches(Regex("^.+@.+\\..+$")) }
    var step: ForgotUsernameDisplayFragment.State
        get() = stepState.value
        set(newValue) { stepState.value = newValue }
    var numericInput: String
        get() = numericInputState.value
        set(newValue) { numericInputState.value = newValue }
    var ssn: String
        get() = ssnState.value
        set(newValue) { ssnState.value = newValue }
    var emailAddress: String
        get() = emailAddressState.value
        set(newValue) { emailAddressState.value = newValue }
    var isNumericValid: Boolean
        get() = numericValidState.value
        set(newValue) { numericValidState.value = newValue }
    var isSsnValid: Boolean
        get() = ssnValidState.value
        set(newValue) { ssnValidState.value = newValue }
    var isEmailValid: Boolean
        get() = emailValidState.value
        set(newValue) { emailValidState.value = newValue }

    fun submitVerification(onError: (TortanixError) -> Unit)
    {
        viewModelScope.launch {
            // Checked inside the coroutine; an invalid form returns without calling onError.
            if (!isFormValid) return@launch

            // For example, "123-45-6789" becomes "123456789"; validateSSN accepts both forms, so
            // the request always gets digits only.
            val ssnDigitsOnly = ssn.replace("-", "")

            val resp = api.verifyUser(
              request = ForgotUsernameVerifyContactRequest(email = emailAddress, ssn = ssnDigitsOnly, accountNumber = numericInput)
            )

            when (resp)
            {
                is Try.Success -> {
                    step = ForgotUsernameDisplayFragment.State.SUCCESS_STATE
                }

                is Try.Error -> {
                    // Step stays RECOVERY_INPUT, and unlike the password flow, no error is kept in
                    // the view model.
                    onError(resp.error)
                }
            }
        }
    }
}
