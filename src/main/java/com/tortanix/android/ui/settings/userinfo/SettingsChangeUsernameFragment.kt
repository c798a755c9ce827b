/*
 * Shows a Compose screen for changing the account username, picking one of four views from state
 * held in the activity-scoped UserInfoViewModel: a placeholder skeleton, a loading overlay, an
 * error overlay with retry, or the form. When the view is created it either logs the session out,
 * if the view model has no user info, or asks the view model to refresh the username requirements
 * that the form later receives. The form keeps its three inputs in remembered Compose state and
 * derives blank and mismatch checks from them. Those checks drive the error texts and the submit
 * button, and submitting hands the values to updateUsername, whose callbacks open alert dialogs.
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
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
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.userinfo.model.response.UsernameRequirementsResponse
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.ui.settings.userinfo.model.UserInfoViewModel
import ui.components.TortanixOverlay
import ui.components.material.OutlinedPasswordField
import ui.components.material.OutlinedTextFieldWithError
import ui.effects.toDefaultTween
import ui.effects.appPlaceholder
import app.helpers.AlertAction
import app.helpers.showAlert
import theme.setTortanixContent
import kotlin.random.Random
import kotlin.random.nextInt
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Holds no screen state of its own. Every flag it reads (showPlaceholder, isLoading, error,
 * usernameRequirements) lives in the view model, so the Compose tree recomposes from there.
 */
class SettingsChangeUsernameFragment : Fragment() {

    private val session: MMSession by inject()
    /**
     * Scoped to the host activity, not to this fragment, so other fragments of the same activity
     * get the same instance and its state.
     */
    private val userInfoViewModel: UserInfoViewModel by activityViewModel()

    /**
     * Takes the requirements as already loaded. onCreateView calls this only when no placeholder,
     * loading or error state applies.
     */
    @Composable
    fun ChangeUsernamePage(
        usernameRequirements: UsernameRequirementsResponse
    ) {
        // Input state is remembered per composition, so it survives recomposition but not removal
        // of this page from the tree, which happens while the placeholder or overlays show.
        var currentUsername by remember { mutableStateOf("") }
        val isCurrentUsernameBlank by remember { derivedStateOf { currentUsername.isBlank() } }

        var newUsername by remember { mutableStateOf("") }
        var verifyNewUsername by remember { mutableStateOf("") }

        val isNewUsernameBlank by remember { derivedStateOf { newUsername.isBlank() } }
        val isVerifyUsernameBlank by remember { derivedStateOf { verifyNewUsername.isBlank() } }
        // True when the two new-username entries differ. Two blank entries count as matching, so
        // only the blank checks catch that case.
        val doesNewAndVerDoNotMatch by remember { derivedStateOf { newUsername != verifyNewUsername } }

        // All four checks must pass. For example, current "a", new "bob", verify "bob" enables the
        // button, while verify "bo" leaves it disabled.
        val isValid by remember {
            derivedStateOf { !isCurrentUsernameBlank && !isNewUsernameBlank && !isVerifyUsernameBlank && !doesNewAndVerDoNotMatch }
        }

        // The when order makes the blank message win over the mismatch message. With new "" and
        // verify "x", the field shows the new-username-blank text, not the mismatch text.
        val newUsernameErrorText by remember {
            derivedStateOf {
                when {
                    isNewUsernameBlank -> translate("mobile.settings.error.new-username-blank")
                    doesNewAndVerDoNotMatch -> translate("mobile.settings.error.verify-username-does-not-match")
                    else -> null
                }
            }
        }
        // Same order for the verify field: blank first, then mismatch. When the two entries differ
        // and neither is blank, both fields show the same mismatch text.
        val verifyPasswordErrorText by remember {
            derivedStateOf {
                when {
                    isVerifyUsernameBlank -> translate("mobile.settings.error.verify-username-blank")
                    doesNewAndVerDoNotMatch -> translate("mobile.settings.error.verify-username-does-not-match")
                    else -> null
                }
            }
        }
        // Captured here during composition because the Done keyboard action runs outside
        // composition and cannot read the CompositionLocal itself.
        val focusManager = LocalFocusManager.current

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // The requirements list appears only while the view model flag is set. The fields
            // below show whatever its value.
            if (userInfoViewModel.showUsernameRequirements) {
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(translate("settings.username.requirements.instructions"))

                    // Each rule line appears only for a positive minimum. A minNumeric of 0, for
                    // example, hides the numeric line, so a response of all zeros shows only the
                    // instructions text.
                    if (usernameRequirements.minAlpha > 0) {
                        Text("• ${translate("username.requirements.min.alpha", usernameRequirements.minAlpha)}")
                    }
                    if (usernameRequirements.minNumeric > 0) {
                        Text("• ${translate("username.requirements.min.numeric", usernameRequirements.minNumeric)}")
                    }
                    if (usernameRequirements.minSpecialCharacters > 0) {
                        Text("• ${translate("username.requirements.min.special", usernameRequirements.minSpecialCharacters)}")
                    }
                    if (usernameRequirements.minLength > 0) {
                        Text("• ${translate("username.requirements.min.length", usernameRequirements.minLength)}")
                    }
                }
            }

            // The error state is computed from the current text alone, so the field is already
            // flagged on first display, when the text starts empty.
            OutlinedPasswordField(
                value = currentUsername,
                onValueChange = { currentUsername = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(translate("mobile.settings.current-username")) },
                isError = isCurrentUsernameBlank,
                supportingText = translate("mobile.settings.error.current-password-blank"),
                imeAction = ImeAction.Next,
                singleLine = true
            )

            // Copied into a local val because a delegated state property cannot be smart-cast. The
            // local lets the null check below narrow to String inside the supportingText lambda.
            val newUsernameError = newUsernameErrorText
            OutlinedTextFieldWithError(
                value = newUsername,
                onValueChange = { newUsername = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(translate("mobile.settings.new-username")) },
                supportingText = if (newUsernameError != null) {
                    { Text(newUsernameError) }
                } else null,
                isError = isNewUsernameBlank || doesNewAndVerDoNotMatch,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                singleLine = true,
            )

            // Local copy for the same smart-cast reason as the new-username error above.
            val verifyUsernameError = verifyPasswordErrorText
            OutlinedTextFieldWithError(
                value = verifyNewUsername,
                onValueChange = { verifyNewUsername = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(translate("mobile.settings.verify-username")) },
                supportingText = if (verifyUsernameError != null) {
                    { Text(verifyUsernameError) }
                } else null,
                isError = isVerifyUsernameBlank || doesNewAndVerDoNotMatch,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
            )

            // After updateUsername is called, the three fields are cleared right away in this
            // click handler. That makes isValid false and disables the button until the user fills
            // the form again.
            Button(
                onClick = {
                    userInfoViewModel.updateUsername(
                        password = currentUsername,
                        newUsername = newUsername,
                        onSuccess = {
                            showDialog("Username Changed", translate("mobile.settings.username-changed"))
                        },
                        onError = { error ->
                            showErrorDialog(error.toString())
                        }
                    )
                    currentUsername = ""
                    newUsername = ""
                    verifyNewUsername = ""
                },
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .height(IntrinsicSize.Max)
                    .align(Alignment.End),
                enabled = isValid,
                shape = RoundedCornerShape(50)
            ) {
                Text(translate("mobile.settings.change_username"))
            }
        }
    }

    /**
     * Skeleton shown while showPlaceholder is set. Its layout roughly follows the real page: a few
     * text lines, three fields, then a button.
     */
    @Composable
    fun ChangeUsernamePlaceholder() {
        Column {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Description text sections with varied line widths
                repeat(Random.nextInt(1..4)) {
                    // Kept in remember, so each line keeps the width state it was given across
                    // recompositions instead of getting a new one each time.
                    val lineWidth by remember { toDefaultTween(70..90) }
                    Text(
                        text = "",
                        modifier = Modifier.appPlaceholder(true)
                            .fillMaxWidth(lineWidth)
                    )
                }
            }
            Spacer(modifier = Modifier.padding(4.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Three fields, one for each input of the real form.
                repeat(3) {
                    OutlinedTextField(
                        value = "",
                        onValueChange = {},
                        modifier = Modifier.appPlaceholder(true).fillMaxWidth(),
                    )
                }
                // Action Button
                Button(
                    onClick = {},
                    modifier = Modifier.appPlaceholder(true)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(33)
                ) {
                    Text("")
                }
            }
        }
    }

    /**
     * Retry invalidates the cached requirements and turns the placeholder back on. The placeholder
     * is checked before the error in onCreateView, so the skeleton replaces this overlay at once.
     */
    @Composable
    fun ChangeUsernameErrorOverlay(error: TortanixError) {
        TortanixOverlay(
            error = error,
            onRetry = {
                userInfoViewModel.invalidateUsernameRequirements()
                userInfoViewModel.showPlaceholder = true
            }
        )
    }

    /**
     * The when-style chain is ordered: placeholder, then loading, then error, then the form. If
     * showPlaceholder is true and error is also set, the placeholder wins.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A hard cast, so the host activity must be an AppCompatActivity; any other host throws
        // ClassCastException here. The title is set only if the activity has a support action bar.
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.title = translate("settings.user.changeusernamebuton")

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                if (userInfoViewModel.showPlaceholder) {
                    ChangeUsernamePlaceholder()
                } else if (userInfoViewModel.isLoading) {
                    TortanixOverlay(isLoading = true)
                } else if (userInfoViewModel.error != null) {
                    // The !! is needed because error is a property read from the view model, which
                    // Kotlin will not smart-cast after the null check above.
                    ChangeUsernameErrorOverlay(userInfoViewModel.error!!)
                } else {
                    ChangeUsernamePage(userInfoViewModel.usernameRequirements)
                }
            }
        }
    }

    /**
     * Shows the given text as the body of an alert titled "Error". It is used for updateUsername
     * failures, with the message built from the error's toString.
     */
    private fun showErrorDialog(error: String) {
        showAlert("Error", error)
    }

    /**
     * Opens an alert with a single "Ok" action. The false argument is passed straight through to
     * showAlert.
     */
    private fun showDialog(title: String, message: String) {
        showAlert(
            title, message,
            false,
            AlertAction("Ok")
        )
    }
    /**
     * If the view model has no user info, the session is logged out and the method returns early,
     * so refreshUsernameRequirements is never called in that case.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (userInfoViewModel.isUserInfoNull()) {
            session.logout(LogoutReason.UserSession())
            return
        }

        // Runs on every view creation, including after returning to this fragment, so the
        // requirements are loaded again each time the screen is shown.
        userInfoViewModel.refreshUsernameRequirements()
    }
}
