/*
 * Lets a signed-in user change their password from settings, using a Fragment that hosts Compose
 * content. onViewCreated either logs the session out when no user info is loaded or asks the
 * activity-shared view model to refresh password requirements. onCreateView then shows one of four
 * states read from that view model, checked in order: placeholder, loading overlay, error overlay
 * with retry, or the form. The form keeps its three fields in local Compose state, derives blank
 * and mismatch flags from them, and enables the update button only when every field is filled and
 * the new values match. Submitting hands the values to the view model and reports the result
 * through alert dialogs.
 */
package com.tortanix.android.ui.settings.userinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.helpers.AlertAction
import app.helpers.navigate
import app.helpers.showAlert
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.networking.stores.userinfo.model.response.PasswordRequirementsResponse
import theme.setTortanixContent
import ui.components.TortanixOverlay
import ui.components.material.OutlinedPasswordField
import ui.effects.appPlaceholder
import ui.effects.toDefaultTween
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.ui.settings.userinfo.model.UserInfoViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SettingsChangePasswordFragment : Fragment() {

    private val mmSession: MMSession by inject()
    /**
     * Scoped to the activity rather than this fragment, so requirements, loading, placeholder and
     * error state are shared with other fragments of the same activity.
     */
    private val userInfoViewModel: UserInfoViewModel by activityViewModel()
    
    /**
     * Shows an alert with a single Ok action; the form's success callback uses it to confirm the
     * password change.
     */
    fun showInfoDialog(title: String, description: String) {
        showAlert(
            title,
            description,
            false,
            AlertAction("Ok")
        )
    }
    
    /**
     * The title is fixed to "Error"; the form's failure callback passes the error's toString() as
     * the body.
     */
    fun showErrorDialog(error: String) {
        showAlert("Error", error)
    }
    
    /**
     * Draws the requirement hints, the three password fields and the update button. Field text
     * lives in remember state, so it survives recomposition but starts empty again whenever this
     * composable re-enters composition.
     */
    @Composable
    fun ChangePasswordPage(requirements: PasswordRequirementsResponse) {
        var currentPassword by remember { mutableStateOf("") }
        var newPassword by remember { mutableStateOf("") }
        var verifyPassword by remember { mutableStateOf("") }
        
        // isBlank also treats whitespace-only input such as "   " as blank, so spaces alone never
        // enable the button.
        val isCurrentPasswordBlank by remember { derivedStateOf { currentPassword.isBlank() } }
        val isNewPasswordBlank by remember { derivedStateOf { newPassword.isBlank() } }
        val isVerifyPasswordBlank by remember { derivedStateOf { verifyPassword.isBlank() } }
        
        // Exact string comparison, so "abc" and "abc " count as a mismatch. Two empty fields do
        // not mismatch; the blank flags cover that case.
        val isPasswordMismatch by remember {
            derivedStateOf { newPassword != verifyPassword }
        }
        
        // Example: current "x", new "a1", verify "a1" gives true; changing verify to "a2" sets the
        // mismatch flag and gives false.
        val updateEnabled by remember {
            derivedStateOf {
                !isCurrentPasswordBlank && !isNewPasswordBlank && !isVerifyPasswordBlank && !isPasswordMismatch
            }
        }
        
        // Compute visible error text
        val newPasswordError by remember {
            // Blank is checked before mismatch, so an empty new field shows the blank message even
            // when the verify field holds text.
            derivedStateOf {
                when {
                    isNewPasswordBlank -> translate("mobile.settings.error.new-password-blank")
                    isPasswordMismatch -> translate("mobile.settings.error.verify-password-does-not-match")
                    else -> null
                }
            }
        }
        // Uses the same precedence as the new-password message: blank first, then mismatch,
        // otherwise null.
        val verifyPasswordError by remember {
            derivedStateOf {
                when {
                    isVerifyPasswordBlank -> translate("mobile.settings.error.verify-password-blank")
                    isPasswordMismatch -> translate("mobile.settings.error.verify-password-does-not-match")
                    else -> null
                }
            }
        }
        
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The requirement list and redirect link appear only when the view model's flag is
            // set. Each bullet appears only when its minimum is above zero.
            if (userInfoViewModel.showPasswordRequirements) {
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(translate("settings.password.requirements.instructions"))
                    if (requirements.minLetters > 0) Text("• " + translate("settings.modal.password.requirements.letters", requirements.minLetters))
                    if (requirements.minUppercase > 0) Text("• " + translate("settings.modal.password.requirements.uppercase", requirements.minUppercase))
                    if (requirements.minLowercase > 0) Text("• " + translate("settings.modal.password.requirements.lowercase", requirements.minLowercase))
                    if (requirements.minDigits > 0) Text("• " + translate("settings.modal.password.requirements.digits", requirements.minDigits))
                    if (requirements.minSpecialCharacters > 0) Text("• " + translate("settings.modal.password.requirements.specialChar", requirements.minSpecialCharacters))
                    if (requirements.minLength > 0) {
                        val text = when {
                            // A maximum from 1 to 1023 is shown together with the minimum; any
                            // other maximum, including 0, shows the minimum alone. Example: min 8
                            // and max 64 use the range text, while min 8 and max 0 use the
                            // min-length text.
                            requirements.maxLength in 1..1023 -> translate("settings.modal.password.requirements.length", requirements.minLength, requirements.maxLength)
                            else -> translate("settings.modal.password.requirements.min-length", requirements.minLength)
                        }
                        Text("• $text")
                    }
                }
                // Leaves this screen through the SSO redirect graph, targeting the
                // "password-security" route under a translated page title.
                TextButton(
                    onClick = {
                        navigate(
                            SsoRedirectDirections.toNavGraphSso(
                                SessionRedirectTarget.Tortanix(route = "password-security"),
                                translate("page.title.password-security"),
                                true
                            )
                        )
                    },
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    Text(translate("mobile.common.change-password"))
                }
            }
            
            // Read once here, then used by the confirm field's Done action.
            val focusManager = LocalFocusManager.current

            // Its error state follows only the current-password blank flag; mismatch rules do not
            // apply to this field.
            OutlinedPasswordField(
                value = currentPassword,
                onValueChange = { currentPassword = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(translate("settings.user.changepassword.current")) },
                isError = isCurrentPasswordBlank,
                supportingText = translate("mobile.settings.error.current-password-blank"),
                imeAction = ImeAction.Next
            )
            OutlinedPasswordField(
                value = newPassword,
                onValueChange = { newPassword = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(translate("settings.user.changepassword.new")) },
                isError = isNewPasswordBlank || isPasswordMismatch,
                supportingText = newPasswordError,
                imeAction = ImeAction.Next
            )
            // Last field, so its IME action is Done, and pressing it clears focus from the form.
            OutlinedPasswordField(
                value = verifyPassword,
                onValueChange = { verifyPassword = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(translate("settings.user.changepassword.confirm")) },
                isError = isVerifyPasswordBlank || isPasswordMismatch,
                supportingText = verifyPasswordError,
                imeAction = ImeAction.Done,
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                )
            )
            // The three values are passed as arguments before the fields are reset, so the view
            // model gets what was typed. The form empties right away, whatever the outcome. This
            // also turns updateEnabled false and blocks an immediate second submit.
            Button(
                onClick = {
                    userInfoViewModel.updatePassword(
                        currentPassword = currentPassword,
                        newPassword = newPassword,
                        confirmPassword = verifyPassword,
                        onSuccess = {
                            showInfoDialog("Password Changed", translate("mobile.settings.password-changed"))
                        },
                        onError = {
                            showErrorDialog(it.toString())
                        }
                    )
                    currentPassword = ""
                    newPassword = ""
                    verifyPassword = ""
                },
                enabled = updateEnabled,
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .height(IntrinsicSize.Max)
                    .align(Alignment.End),
                shape = RoundedCornerShape(50)
            ) {
                Text(translate("settings.user.changepassword.update"))
            }
        }
    }
    
    /**
     * Skeleton shaped like the form: a few requirement lines, three fields and a button, all drawn
     * with the placeholder effect while real data is not yet shown.
     */
    @Composable
    fun ChangePasswordPlaceholder() {
        Column {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // The number of lines comes from random() at composition, between 1 and 7.
                // remember keeps each line's width value across recompositions.
                repeat((1..7).random()) {
                    val widthFraction by remember { toDefaultTween(70..90) }
                    Text(
                        "",
                        modifier = Modifier.appPlaceholder(true).fillMaxWidth(widthFraction)
                    )
                }
            }
            
            Spacer(Modifier.padding(4.dp))
            
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Three empty fields, one for each real password field.
                repeat(3) {
                    OutlinedTextField(
                        value = "",
                        onValueChange = {},
                        modifier = Modifier.appPlaceholder(true).fillMaxWidth()
                    )
                }
                
                Button(
                    onClick = {},
                    modifier = Modifier.appPlaceholder(true).fillMaxWidth(),
                    shape = RoundedCornerShape(33)
                ) { }
            }
        }
    }
    
    /**
     * Runs after onCreateView has set the Compose content, so the UI reacts when the view model's
     * state changes. Without loaded user info the session is logged out with a UserSession reason,
     * and requirements are not requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        if (userInfoViewModel.isUserInfoNull()) {
            mmSession.logout(reason = LogoutReason.UserSession())
        } else {
            // Load Password Requirements
            userInfoViewModel.refreshPasswordRequirements()
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title =
            translate("settings.user.changepasswordbutton")
        
        // The checks below run in priority order. A set placeholder flag hides loading and error
        // states, and the form appears only when none of them apply.
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // Placeholder UI
                if (userInfoViewModel.showPlaceholder) {
                    ChangePasswordPlaceholder()
                }
                
                // Loading UI
                else if (userInfoViewModel.isLoading) {
                    TortanixOverlay(isLoading = true)
                }
                
                // Render Error Overlay
                else if (userInfoViewModel.error != null) {
                    // error is read twice; the !! depends on the null check just above still
                    // holding.
                    ChangePasswordErrorOverlay(
                        error = userInfoViewModel.error!!
                    )
                }
                
                // UI State - Change Password Page
                else {
                    // Reached only when there is no placeholder, no loading and no error, so the
                    // requirements are expected to be loaded by then.
                    ChangePasswordPage(
                        requirements = userInfoViewModel.passwordRequirements
                    )
                }
            }
        }
    }
    
    /**
     * Retry clears the cached requirements and sets showPlaceholder, which switches the content
     * back to the skeleton branch.
     */
    @Composable
    fun ChangePasswordErrorOverlay(
        error: TortanixError
    ) {
        TortanixOverlay(
            error = error,
            onRetry = {
                userInfoViewModel.invalidatePasswordRequirements()
                userInfoViewModel.showPlaceholder = true
            }
        )
    }
}
