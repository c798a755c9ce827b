/*
 * Hosts username recovery in a ComposeView. onCreateView hands rendering to Content built around
 * this fragment, and the fragment supplies the input form and the success view. The field values,
 * their validity and the submit call all live on the view model, so the composables only read its
 * properties and forward edits. Each edit stores the new text and then runs that field's
 * validator, and the submit button follows isFormValid. Failures from submitVerification surface
 * as a toast of the error's message.
 */
package com.tortanix.android.ui.login.forgotusername

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.helpers.showToast
import com.tortanix.android.config.app.translate
import forgotusername.ForgotUsernameComposables
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.setTortanixContent

/**
 * Navigation destination forgot_username. Its view model moves through the states below.
 */
class ForgotUsernameDisplayFragment : Fragment() {

    /**
     * Koin view model scoped to this fragment. It holds the three entries, so they survive a
     * configuration change.
     */
    val viewModel: ForgotUsernameViewModel by viewModel()

    enum class State {
        RECOVERY_INPUT,
        SUCCESS_STATE,
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setTortanixContent { Content(this@ForgotUsernameDisplayFragment).renderContent() }
        }

    /** Account number, SSN and e-mail, each validated as it changes; submit sends them when all three are valid. */
    @Composable
    fun recoveryInputContent(description: String) {
        // Scrolls so the description, three fields and button stay reachable when they do not fit.
        // Padding after verticalScroll scrolls along with the content.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(description)
            // The text is stored before validateNumeric is called, so a validator that reads
            // numericInput sees the edit rather than the previous value. The SSN and e-mail fields
            // below follow the same order.
            OutlinedTextField(
                value = viewModel.numericInput,
                onValueChange = { viewModel.numericInput = it; viewModel.validateNumeric() },
                placeholder = ForgotUsernameComposables.accountNumberPlaceholder,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = viewModel.ssn,
                onValueChange = { viewModel.ssn = it; viewModel.validateSSN() },
                placeholder = ForgotUsernameComposables.ssnPlaceholder,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = viewModel.emailAddress,
                onValueChange = { viewModel.emailAddress = it; viewModel.validateEmail() },
                placeholder = ForgotUsernameComposables.emailPlaceholder,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                modifier = Modifier.fillMaxWidth(),
            )
            // The button is enabled only while isFormValid is true. What a successful submission
            // changes is left to the view model, and only the failure path is handled here.
            Button(
                onClick = { viewModel.submitVerification { showToast(it.message) } },
                enabled = viewModel.isFormValid,
                modifier = Modifier.fillMaxWidth(),
                content = ForgotUsernameComposables.submitButtonLabel,
            )
        }
    }

    /** The username has been e-mailed: send it again or go back to sign in. */
    @Composable
    fun successContent() {
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(translate("forgotUsername.success"))
            // Resend calls the same submitVerification with whatever entries the view model still
            // holds, so nothing has to be typed again.
            Button(
                onClick = { viewModel.submitVerification { showToast(it.message) } },
                modifier = Modifier.fillMaxWidth(),
                content = ForgotUsernameComposables.resendButtonLabel,
            )
            Button(
                onClick = { findNavController().popBackStack() },
                modifier = Modifier.fillMaxWidth(),
                content = ForgotUsernameComposables.loginButtonLabel,
            )
        }
    }
}
