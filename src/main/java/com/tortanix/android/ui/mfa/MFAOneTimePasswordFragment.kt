/*
 * Shows a screen where the user types a six-digit one-time password, built in Compose and driven
 * by a view model's state flow. onCreateView sets the action bar title and hosts TOTPScreen in a
 * ComposeView. The screen forwards each edit to the model as digits only, and the submit button
 * calls the model's authenticate with two callbacks. On success, navigateBackWithResult publishes
 * a fragment result under TAG and pops this destination. On failure, the error's text is shown in
 * a toast.
 */
package com.tortanix.android.ui.mfa

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.mfa.nav.MfaOneTimePasswordComposables
import com.tortanix.android.config.app.translate
import theme.AppTheme
import theme.setTortanixContent
import ui.components.OneTimePassword
import com.tortanix.android.ui.mfa.model.MFAOneTimePasswordViewModel
import app.helpers.showToast
import org.koin.androidx.compose.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MFAOneTimePasswordFragment : Fragment() {

    private val viewModel : MFAOneTimePasswordViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The host must be an AppCompatActivity. This cast throws if it is another activity type,
        // or if the fragment is detached and activity is null.
        with(activity as AppCompatActivity) {
            supportActionBar?.title = translate("hra.twofa.options.totp.title")
        }

        // The whole UI is Compose hosted in this view, so no XML layout is inflated and the
        // returned view is the composition root.
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                TOTPScreen()
            }
        }
    }

    /**
     * The model parameter defaults to a Koin lookup made during composition. collectAsState
     * recomposes the screen on every state emission, so enabled flags and error text always follow
     * the latest state.
     */
    @Composable
    fun TOTPScreen(
        model: MFAOneTimePasswordViewModel = getViewModel()
    ) {
        val context = LocalContext.current
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val state by model.state.collectAsState()
        // Only the Ready state has a branch, so any other state value renders nothing at all.
        when(val theState = state) {
            is MFAOneTimePasswordViewModel.State.Ready -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = translate("hra.totp.title"),
                        modifier = Modifier.padding(16.dp),
                        style = AppTheme.title
                    )

                    Text(
                        text = translate("settings.totp.add.confirm.code.message"),
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        textAlign = TextAlign.Center,
                        style = AppTheme.body,
                    )

                    // For example, typing or pasting "12-34 567" filters to "1234567" and is
                    // capped to "123456". Its length equals CODE_LENGTH, so focus is cleared and
                    // the keyboard closes. Shorter input is still sent to the model but leaves the
                    // keyboard open.
                    OneTimePassword(
                        value = theState.token,
                        onValueChange = {
                            // Keep only digits, capped at the code length; dismiss the keyboard once complete
                            val valueToSet = it.filter { s -> s.isDigit() }.take(CODE_LENGTH)
                            model.onTokenInput(valueToSet)
                            if (valueToSet.length == CODE_LENGTH) {
                                focusManager.clearFocus()
                                keyboardController?.hide()
                            }
                                      },
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        enabled = !theState.requestInFlight,
                        isError = theState.invalidToken,
                        length = CODE_LENGTH,
                        textStyle = MaterialTheme.typography.body1.copy(fontSize = 28.sp),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                                keyboardController?.hide()
                            }
                        ),
                    )

                    // The same invalidToken flag also puts the field itself into its error style
                    // above.
                    if(theState.invalidToken){
                        Text(
                            text = translate("hra.twofa.options.totp.invalidtext"))

                    }

                    // Submitting is possible only when no request is running and the token is
                    // exactly CODE_LENGTH digits. The first lambda runs on success and the
                    // trailing lambda receives the failure, which is shown with toString.
                    Button(
                        onClick = {
                            model.authenticate( { navigateBackWithResult() } ) { error -> context.showToast(error.toString()) }
                                  },
                        modifier = Modifier.height(IntrinsicSize.Max).fillMaxWidth().padding(8.dp),
                        enabled = !theState.requestInFlight && theState.token.length == CODE_LENGTH,
                        shape = RoundedCornerShape(50),
                        content = MfaOneTimePasswordComposables.submitButtonLambda
                    )
                }
            }
        }
    }

    /**
     * Runs from authenticate's success callback. The result is set before popping, so a listener
     * registered with TAG receives the bundle once its lifecycle is started again.
     */
    private fun navigateBackWithResult() {
        // Hand RESULT_OK back to the caller under TAG, then leave this screen
        setFragmentResult(TAG, bundleOf(RESULT_KEY to Activity.RESULT_OK))
        findNavController().popBackStack()
    }

    companion object {
        /**
         * This is the request key that callers register their fragment result listener with.
         */
        val TAG : String = MFAOneTimePasswordFragment::class.simpleName ?: ""
        private const val RESULT_KEY = "result"
        /**
         * This one value sets the input cap, the field's cell count and the length that enables
         * the button, so changing it keeps all three consistent.
         */
        private const val CODE_LENGTH : Int = 6
    }
}
