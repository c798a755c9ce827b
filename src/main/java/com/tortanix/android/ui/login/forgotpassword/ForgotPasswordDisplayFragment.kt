/*
 * Hosts password recovery in a ComposeView. onCreateView hands all rendering to RecoveryContent
 * built around this fragment, while the fragment supplies the pieces it can draw: an input step,
 * an error view and a success view. The current Step lives on the view model as step. The error
 * view's back button writes USERNAME_INPUT to it, and the success view leaves the flow by popping
 * the back stack.
 */
package com.tortanix.android.ui.login.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.setTortanixContent

/**
 * Navigation destination forgot_password. Its view model moves through the steps below.
 */
class ForgotPasswordDisplayFragment : Fragment() {

    /**
     * Resolved through Koin and scoped to this fragment, so step and the rest of the view model
     * state outlive a configuration change of the view.
     */
    val viewModel: ForgotPasswordViewModel by viewModel()

    enum class Step {
        USERNAME_INPUT,
        RESET_CODE_INPUT,
        ERROR_STATE,
        SUCCESS_STATE,
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The qualified this is needed because inside apply plain this is the ComposeView.
            setTortanixContent { RecoveryContent(this@ForgotPasswordDisplayFragment).renderContent() }
        }

    /** One input step: its description, a single field and a submit button that hands the entry to onSubmit. */
    @Composable
    fun DisplayPasswordRecoveryField(fieldLabel: String, description: String, onSubmit: (String) -> Unit, isForResetCode: Boolean) {
        // Keyed on isForResetCode, so moving from the username step to the reset code step starts
        // with an empty field instead of carrying the username over. rememberSaveable also keeps
        // typed text across activity re-creation.
        var input by rememberSaveable(isForResetCode) { mutableStateOf("") }
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(description)
            OutlinedTextField(
                value = input,
                onValueChange = { input = it },
                label = { Text(fieldLabel) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = if (isForResetCode) KeyboardType.Number else KeyboardType.Text),
                modifier = Modifier.fillMaxWidth(),
            )
            // Input is trimmed before onSubmit, so "  abc " is sent as "abc". isNotBlank keeps the
            // button disabled for empty or whitespace-only input, so onSubmit never gets an empty
            // string.
            Button(onClick = { onSubmit(input.trim()) }, enabled = input.isNotBlank(), modifier = Modifier.fillMaxWidth()) {
                Text(translate("button.submit"))
            }
        }
    }

    @Composable
    fun renderError(error: TortanixError) {
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            PasswordRecoveryText(error.message).renderText()
            // Returns from the error view to the first step, whichever step failed.
            Button(onClick = { viewModel.step = Step.USERNAME_INPUT }, modifier = Modifier.fillMaxWidth()) {
                Text(translate("button.back"))
            }
        }
    }

    @Composable
    fun renderSuccess() {
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            PasswordRecoveryText(translate("forgotpassword.description.success")).renderText()
            Button(onClick = { findNavController().popBackStack() }, modifier = Modifier.fillMaxWidth()) {
                Text(translate("forgotUsername.button.login"))
            }
        }
    }
}
