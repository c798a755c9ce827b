/*
 * Lets the user choose an SMS or email contact to receive an MFA code, asks the view model to send
 * the code, then either opens the code-entry screen or hands the chosen email straight back to the
 * caller. Results to the caller travel under the fragment result key "MFAEmailSelect". It starts
 * as cancelled and is later set to OK, either when the code screen reports success under
 * "MFACodeVerification" or when an email is picked in CHALLENGE mode. While the view model's
 * viewState is a ResultState.Message, a loading overlay replaces the contact list.
 */
package com.tortanix.android.ui.mfa

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.mfa.model.response.MFAAuthInfoResponse
import com.tortanix.android.ui.mfa.model.MFAEMailMode
import com.tortanix.android.ui.mfa.model.MFAEmailOrPhoneSelectionViewModel
import ui.components.TortanixOverlay
import ui.components.ListLine
import app.helpers.navigate
import app.helpers.setFragmentResultListeners
import app.helpers.showToast
import app.mfa.nav.MFAEmailOrPhoneSelectionFragmentArgs
import app.mfa.nav.MfaSelectionComposables
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.result.ResultState
import theme.setTortanixContent

class MFAEmailOrPhoneSelectionFragment : Fragment() {

    /**
     * Supplies authInfo, which decides which contact sections appear, and mode, which decides what
     * happens after an email code is sent.
     */
    private val args: MFAEmailOrPhoneSelectionFragmentArgs by navArgs()
    /**
     * Resolved through Koin and used only to send codes and expose viewState.
     */
    private val viewController: MFAEmailOrPhoneSelectionViewModel by viewModel()

    /**
     * Sets the default cancelled result first, so a caller that sees this screen close without a
     * confirmed contact reads RESULT_CANCELED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Report "cancelled" unless a contact is confirmed later
        setFragmentResult(
            "MFAEmailSelect",
            bundleOf("result" to Activity.RESULT_CANCELED)
        )

        // Only an OK from the code screen is acted on: it is forwarded as OK under
        // "MFAEmailSelect" and this screen is popped. Any other value is ignored, so the cancelled
        // default stays.
        setFragmentResultListeners(arrayOf("MFACodeVerification")) { _, bundle ->
            if (bundle.getInt("result") == Activity.RESULT_OK) {
                setFragmentResult(
                    "MFAEmailSelect",
                    bundleOf("result" to Activity.RESULT_OK)
                )
                findNavController().popBackStack()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("hra.twofa.options.code")
        // Resets the result to cancelled each time the view is built, including when the user
        // comes back from the code screen without success.
        setFragmentResult(
            "MFAEmailSelect",
            bundleOf("result" to Activity.RESULT_CANCELED)
        )
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // The overlay and the list are exclusive: while a Message state is present, no
                // contact rows can be tapped.
                if (viewController.viewState is ResultState.Message) {
                    TortanixOverlay(isLoading = true)
                } else {
                    renderSelectionList(args.authInfo)
                }
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun renderSelectionList(intAuth: MFAAuthInfoResponse) {
        Surface {
            LazyColumn(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item(content = MfaSelectionComposables.itemLambda)

                // The SMS section needs both the SMS flag and at least one contact. An empty list
                // hides its header too.
                if (intAuth.allowSMSOnAnyTier && intAuth.smsSecureContacts.isNotEmpty()) {
                    stickyHeader(content = MfaSelectionComposables.smsHeaderLambda)
                    items(intAuth.smsSecureContacts) { smsInfo ->
                        val label = "(•••) ••• - ${smsInfo.last4PhoneNumber}"
                        // Navigation happens only from the success callback. A failed send shows
                        // the error message as a long toast and keeps the user on this list.
                        ListLine(label, onClick = {
                            viewController.sendCode(
                                contact = smsInfo,
                                onSuccess = {
                                    navigate(
                                        MFAPromptDirections.actionMfaEmailToMfaCode(
                                            phoneContact = smsInfo
                                        )
                                    )
                                },
                                onError = { err -> showToast(err.message, Toast.LENGTH_LONG) }
                            )
                        })
                    }
                }

                // Either email flag is enough. For example, allowEmailVerification false with
                // useEmailAuthCode true and one contact still shows the section, while an empty
                // contact list hides it regardless of flags.
                if ((intAuth.allowEmailVerification || intAuth.useEmailAuthCode) && intAuth.emailSecureContacts.isNotEmpty()) {
                    stickyHeader(content = MfaSelectionComposables.emailHeaderLambda)
                    items(intAuth.emailSecureContacts) { emailInfo ->
                        ListLine(emailInfo.description, subtitle = emailInfo.address, onClick = {
                            viewController.sendCode(
                                contact = emailInfo,
                                onSuccess = {
                                    when (args.mode) {
                                        // Opens code entry with the email contact. Success then
                                        // returns through the "MFACodeVerification" listener set
                                        // in onCreate.
                                        MFAEMailMode.TWO_FACTOR -> navigate(
                                            MFAPromptDirections.actionMfaEmailToMfaCode(
                                                emailContact = emailInfo
                                            )
                                        )

                                        // Skips code entry here and returns OK to the caller
                                        // together with the chosen contact under "SELECTED_EMAIL",
                                        // replacing the cancelled default before this screen is
                                        // popped.
                                        MFAEMailMode.CHALLENGE -> {
                                            setFragmentResult(
                                                "MFAEmailSelect",
                                                bundleOf(
                                                    "result" to Activity.RESULT_OK,
                                                    "SELECTED_EMAIL" to emailInfo
                                                )
                                            )
                                            findNavController().popBackStack()
                                        }
                                    }
                                },
                                onError = { err -> showToast(err.message, Toast.LENGTH_LONG) }
                            )
                        })
                    }
                }
            }
        }
    }

    companion object

}
