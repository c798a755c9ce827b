/*
 * Shows the MFA method choices for a setting key and reports the outcome to the caller under the
 * "MFAPrompt" result key, together with the caller's requestCode. onCreateView posts
 * RESULT_CANCELED first. Success paths later post RESULT_OK and pop the back stack. In onResume
 * the view model either decides whether a prompt is needed or fetches the auth info that drives
 * the list. Child screens report back through the listeners registered in onCreate.
 */
package com.tortanix.android.ui.mfa

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import app.mfa.nav.MFAPromptFragmentArgs
import app.result.ResultState
import app.helpers.navigate
import app.helpers.setFragmentResultListeners
import app.helpers.showToast
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.mfa.model.response.MFAAuthInfoResponse
import com.tortanix.android.ui.mfa.model.MFAEMailMode
import com.tortanix.android.ui.mfa.model.MFAPromptViewModel
import com.tortanix.android.ui.mfa.model.MFASettingKey
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.setTortanixContent
import ui.components.TortanixOverlay
import ui.components.ListLine

class MFAPromptFragment : Fragment() {
    private val viewModel: MFAPromptViewModel by viewModel()
    private val navArgs: MFAPromptFragmentArgs by navArgs()
    /**
     * This is set once a child screen reports success. After that, onResume, which runs again as
     * this fragment returns to the foreground, no longer starts a check or a fetch.
     */
    private var dismissed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a child result whose "result" is RESULT_OK closes this prompt. Any other value is
        // ignored, and the user stays on the list.
        setFragmentResultListeners(arrayOf(
            "HRAChallenge",
            "MFACodeVerification",
            "MFAEmailSelect",
            MFAOneTimePasswordFragment.TAG
        )) { _: String, bundle: Bundle ->
            if (bundle.getInt("result") == Activity.RESULT_OK) {
                dismissed = true
                // The -1 fallback applies only when the fragment has no arguments bundle; a
                // missing key in an existing bundle reads as 0.
                setFragmentResult("MFAPrompt", bundleOf("result" to Activity.RESULT_OK, "requestCode" to (arguments?.getInt("requestCode") ?: -1)))
                findNavController().popBackStack()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // For a known setting key that hasn't been checked yet, the value comes from saved state.
        // On first creation there is no saved state, so the value is null, and that null makes
        // onResume run the check. In every other case the prompt is assumed to be needed.
        viewModel.shouldPromptForSettingKey = if (navArgs.settingKey != MFASettingKey.UNKNOWN && !navArgs.alreadyChecked) {
            savedInstanceState?.getBoolean("OUT_SHOULD_PROMPT_FOR_SETTING_KEY")
        } else {
            true
        }

        (activity as AppCompatActivity).supportActionBar?.title =
            if (navArgs.settingKey != MFASettingKey.UNKNOWN) translate("hra.auth.title.mobile") else translate("hra.auth.device.registration.title")
        // The cancel result is posted up front. If the user backs out without succeeding, the
        // caller is left with RESULT_CANCELED, while success paths post RESULT_OK under the same
        // key afterwards.
        setFragmentResult("MFAPrompt", bundleOf("result" to Activity.RESULT_CANCELED, "requestCode" to (arguments?.getInt("requestCode") ?: -1)))
        val composeView = ComposeView(requireContext())
        composeView.setTortanixContent {
            // A Message state shows a loading overlay, a Failure shows its error, and any other
            // state renders the list from authInfo.
            if (viewModel.viewState is ResultState.Message) {
                TortanixOverlay(isLoading = true)
            } else if (viewModel.viewState is ResultState.Failure) {
                TortanixOverlay((viewModel.viewState as ResultState.Failure).error)
            } else {
                MFAPrompt(viewModel.authInfo)
            }
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        if (!dismissed) {
            // The check runs only while no decision exists. If a prompt is needed, the auth info
            // is fetched. If not, the fragment reports success and closes without showing choices.
            // An error only shows a toast and leaves the screen as it is.
            if (navArgs.settingKey != MFASettingKey.UNKNOWN && viewModel.shouldPromptForSettingKey == null) {
                viewModel.determineIfPromptIsNecessary(navArgs.settingKey, { shouldPromptForSettingKey: Boolean ->
                    if (shouldPromptForSettingKey) {
                        viewModel.fetchAuthInfo(navArgs.settingKey)
                    } else {
                        setFragmentResult("MFAPrompt", bundleOf("result" to Activity.RESULT_OK, "requestCode" to (arguments?.getInt("requestCode") ?: -1)))
                        findNavController().popBackStack()
                    }
                }, { error: TortanixError ->
                    showToast(error.toString(), 1)
                })
            } else {
                // Outside that case, the auth info is fetched on every resume until the fragment
                // is dismissed.
                viewModel.fetchAuthInfo(navArgs.settingKey)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null decision is saved as true. For example, if the process dies before the check
        // completes, the restored value is true, and onResume then fetches auth info directly
        // instead of re-running the check.
        outState.putBoolean("OUT_SHOULD_PROMPT_FOR_SETTING_KEY", viewModel.shouldPromptForSettingKey ?: true)
    }

    @Composable
    fun MFAPrompt(authInfo: MFAAuthInfoResponse) {
        Surface {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The code option appears only if an allowed channel also has contacts. With SMS
                // allowed but no SMS contacts, and email disallowed, it is hidden.
                if ((authInfo.allowSMSVerification && authInfo.smsSecureContacts.isNotEmpty()) ||
                    (authInfo.allowEmailVerification && authInfo.emailSecureContacts.isNotEmpty())
                ) {
                    ListLine(translate("hra.twofa.options.code")) {
                        navigate(
                            MfaPromptDirections.toMfaEmailOrPhone(
                                MFAEMailMode.TWO_FACTOR,
                                authInfo
                            )
                        )
                    }
                }
                // The challenge-question option depends only on its flag.
                if (authInfo.allowChallengeVerification) {
                    ListLine(translate("hra.twofa.options.questions")) {
                        navigate(
                            MfaPromptDirections.toHraChallenge()
                        )
                    }
                }
                // The TOTP option likewise appears whenever allowTotp is set.
                if (authInfo.allowTotp) {
                    ListLine(translate("hra.totp.title")) {
                        navigate(MfaPromptDirections.toMfaTotp())
                    }
                }
            }
        }
    }
}
