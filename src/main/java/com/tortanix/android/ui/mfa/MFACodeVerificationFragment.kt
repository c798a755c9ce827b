/*
 * Shows a multi-factor code entry screen for a phone or email contact taken from the navigation
 * arguments, and also asks for a device name unless the view model reports tier 2. onCreateView
 * sets the action bar title, publishes a fragment result of 0 and hosts CodeVerificationScreen in
 * a ComposeView. While the view model's state is a Message, a loading overlay replaces that
 * screen. Resending and verifying go through the view model with success and error callbacks that
 * show toasts. A successful verification overwrites the result with -1 and pops the back stack.
 */
package com.tortanix.android.ui.mfa

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.helpers.isNotNullOrBlank
import app.helpers.showToast
import app.mfa.nav.MFACodeVerificationFragmentArgs
import app.mfa.nav.MfaVerificationComposables
import app.result.ResultState
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.mfa.model.MFAEmailSecureContact
import com.tortanix.android.networking.stores.mfa.model.MFAPhoneSecureContact
import theme.setTortanixContent
import ui.components.TortanixOverlay
import ui.components.OneTimePassword
import ui.components.ResendText
import components.headers.ThinHeader
import ui.components.material.OutlinedTextFieldWithError
import com.tortanix.android.ui.mfa.model.MFACodeVerificationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MFACodeVerificationFragment : Fragment() {
    /**
     * Both contacts are nullable; wherever the screen chooses between them, the phone contact is
     * checked first.
     */
    private val args: MFACodeVerificationFragmentArgs by navArgs()
    /**
     * Composition reads this view model's viewState and isTier2 to decide what to draw.
     */
    private val viewModel: MFACodeVerificationViewModel by viewModel()

    /**
     * This runs on every view creation, including a return from the back stack, so the result is
     * reset to 0 each time.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("hra.auth.device.registration.title")
        // Reported as cancelled until the code has been verified
        setFragmentResult("MFACodeVerification", bundleOf("result" to 0))

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // The verification screen is not composed at all while the overlay is shown.
                if (viewModel.viewState is ResultState.Message) {
                    TortanixOverlay(isLoading = true)
                } else {
                    CodeVerificationScreen(
                        phoneContact = args.phoneContact,
                        emailContact = args.emailContact
                    )
                }
            }
        }
    }

    /**
     * This is declared as a member so that its callbacks can reach the fragment's viewModel,
     * showToast, setFragmentResult and findNavController.
     */
    @Composable
    fun CodeVerificationScreen(phoneContact: MFAPhoneSecureContact?, emailContact: MFAEmailSecureContact?) {
        val focusManager = LocalFocusManager.current

        Surface {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(SPACING_DP.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ThinHeader(translate("hra.auth.emailAuth.code.header.mobile"))
                // If both contacts are null, no info text is shown and tapping resend does
                // nothing.
                if (phoneContact != null) {
                    Text(text = translate("mfa.auth.smsAuth.input.info.mobile", phoneContact.last4PhoneNumber))
                } else if (emailContact != null) {
                    Text(text = translate("hra.auth.emailAuth.input.info.mobile", emailContact.description))
                }
                // Null means "not yet filled in". An empty string left after the user clears the
                // field is not null, so it is never replaced by the system value.
                var deviceName by rememberSaveable { mutableStateOf<String?>(null) }
                if (deviceName == null) {
                    // The system device name is read once and saved across configuration changes;
                    // Build.MODEL is used when that setting has no value.
                    deviceName = Settings.Global.getString(context?.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL
                }
                // In tier 2 the name field is hidden and this is always true, so a blank name does
                // not block the button.
                val isDeviceNameValid by remember { derivedStateOf { viewModel.isTier2 || isNotNullOrBlank(deviceName) } }
                if (!viewModel.isTier2) {
                    OutlinedTextFieldWithError(
                        value = deviceName ?: "",
                        isError = !isDeviceNameValid,
                        errorText = translate("hra.auth.device.registration.device.name.blank"),
                        onValueChange = {
                            deviceName = it
                        },
                        label = MfaVerificationComposables.deviceLabelLambda,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        singleLine = true
                    )
                }
                // The code is stored uppercase, so typing "ab12cd" keeps "AB12CD".
                var code by rememberSaveable { mutableStateOf("") }
                // The button is enabled only at exactly 6 characters; with 5 characters it stays
                // disabled.
                val isCodeInputValid by remember { derivedStateOf { code.length == 6 } }
                OneTimePassword(
                    value = code,
                    onValueChange = { code = it.uppercase() },
                    length = 6,
                    textStyle = MaterialTheme.typography.headlineSmall.copy(fontSize = 32.sp)
                )
                // Resend uses the same phone-before-email choice as the info text. The success
                // toast uses a channel-specific key, and the error toast shows the error's own
                // message.
                ResendText {
                    if (phoneContact != null) {
                        viewModel.sendCode(phoneContact, onSuccess = {
                            this@MFACodeVerificationFragment.showToast(translate(key = "hra.auth.smsAuth.code.sent"), Toast.LENGTH_LONG)
                        }, onError = {
                            this@MFACodeVerificationFragment.showToast(it.message, Toast.LENGTH_LONG)
                        })
                    } else if (emailContact != null) {
                        viewModel.sendCode(emailContact, onSuccess = {
                            this@MFACodeVerificationFragment.showToast(translate(key = "hra.auth.emailAuth.code.sent"), Toast.LENGTH_LONG)
                        }, onError = {
                            this@MFACodeVerificationFragment.showToast(it.message, Toast.LENGTH_LONG)
                        })
                    }
                }
                // deviceName!! relies on the null check above having filled the name during the
                // first composition, before any click can happen.
                Button(
                    onClick = {
                        viewModel.doCodeVerification(confirmationCode = code, deviceName = deviceName!!, onSuccess = {
                            setFragmentResult("MFACodeVerification", bundleOf("result" to -1))
                            findNavController().popBackStack()
                        }, onError = {
                            this@MFACodeVerificationFragment.showToast(translate(key = "hra.auth.emailAuth.code.error", it.code), Toast.LENGTH_LONG)
                        })
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max),
                    enabled = isDeviceNameValid && isCodeInputValid,
                    shape = RoundedCornerShape(50),
                    content = MfaVerificationComposables.continueButtonLambda
                )
            }
        }
    }

    companion object {
        /**
         * Vertical gap in dp between the column's children.
         */
        private const val SPACING_DP = 8
    }
}
