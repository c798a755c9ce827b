/*
 * Draws the login page from LoginViewModel's state flow and sends each user action back to a view
 * model method. The typed fields (username, password, extra) are read from view model properties.
 * Flags such as loading, needsUpdate, the banners, the menu items and the open dialog come from
 * the collected state. The navigation lambdas are passed to the view model's login, biometric and
 * enrollment methods, which decide when to call them; the forgot links and some dialog buttons
 * call them directly. At most one dialog is drawn, chosen by state.dialog.
 */
package app.login

import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import app.di.Drawable2
import app.helpers.findMainActivity
import app.login.menu.LoginMenuButtonItem
import app.login.menu.LoginMenuItemType
import com.tortanix.android.config.app.BrandingConfig
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.features.LoginExtraType
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import icons.AppIcon
import org.koin.compose.koinInject
import theme.AppTheme
import ui.components.FontAwesomeIcon
import java.time.LocalDateTime

/**
 * The login form: username, password, the configured extra field, remember-username, the log-in
 * and biometric buttons, the forgot and enrollment links, the system status and downtime banners,
 * the language list and the login menu. navigateToUIDActivationFlow opens a session redirect
 * target; navigateToUIDCodeRequest starts the post-login process once a login has completed.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    navigateToForgotUsername: () -> Unit,
    navigateToForgotPassword: () -> Unit,
    navigateToUIDActivationFlow: (SessionRedirectTarget) -> Unit,
    navigateToUIDCodeRequest: () -> Unit,
) {
    val context = LocalContext.current
    val config = koinInject<TortanixConfig>()
    val branding = koinInject<BrandingConfig>()
    // The State holder itself is kept as well as its value, because the language selector dialog
    // receives the holder rather than a snapshot.
    val stateHolder = viewModel.state.collectAsState()
    // Reading value here makes every new state from the view model redraw this screen.
    val state = stateHolder.value
    val features = config.public.features
    // Saved across configuration changes such as rotation; the password starts masked.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    // Biometric login: the prompt switches the view model to its Login step.
    val showBiometricPrompt = {
        context.findMainActivity()?.let { activity ->
            BiometricPrompt(
                activity,
                ContextCompat.getMainExecutor(activity),
                object : BiometricPrompt.AuthenticationCallback() {
                    // A successful prompt goes to the same handleBiometricClick used by the setup
                    // dialog's confirm button, with the navigation to run once the login
                    // completes.
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) =
                        viewModel.handleBiometricClick(context, navigateToUIDCodeRequest)

                    // Only the numeric error code and the navigation lambda are forwarded;
                    // errString is not used.
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) =
                        viewModel.handleBiometricError(errorCode, navigateToUIDCodeRequest)
                },
            ).authenticate(viewModel.buildBiometricPrompt())
        }
    }

    // The shared label lambdas read the translations when drawn: a new locale draws the page afresh.
    key(state.locale) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(branding.getLoginBackground()))
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Spacer(modifier = Modifier.weight(1f))
                // The weighted spacer takes the free width, which pushes the language button to
                // the right end of the row.
                IconButton(onClick = viewModel::showLanguageSelector, content = LoginComposables.languageIcon)
            }

            // The bank's logo; ten taps on it turn demo mode on.
            Image(
                painter = painterResource(Drawable2.menu_logo),
                contentDescription = "Logo",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .height(64.dp)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                        viewModel.onLogoTapped(true)
                    },
                contentScale = ContentScale.Fit,
            )

            // Loading also disables the log-in and biometric buttons further down.
            if (state.loading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())

            // System status banner: an enabled status whose window contains the current time.
            val status = state.systemStatus.status
            // The time is read on each redraw, so the banner appears or goes away only when the
            // screen recomposes. The window includes its start and excludes its end: with start
            // 09:00 and end 10:00 it shows from 09:00 until just before 10:00.
            val now = LocalDateTime.now()
            // The status fetch must have succeeded, the status must be enabled and its message
            // non-blank, and only then is the time window checked.
            if (state.systemStatus.isSuccessful && status.enabled && status.statusMessage.isNotBlank() &&
                !now.isBefore(status.start) && now.isBefore(status.end)
            ) {
                LoginBanner(AppIcon.ExclamationTriangle, translate(status.statusMessage))
            }

            // Downtime banner: a custom message from the server; the default key means custom messages
            // are off or there is none to show.
            if (state.downtimeMessage.isNotBlank() && state.downtimeMessage != "loginerror.LOGIN_SERVER_UNAVAILABLE") {
                LoginBanner(AppIcon.CircleExclamation, translate(state.downtimeMessage))
            }

            // When an update is needed, the whole form is replaced by the store button, so no
            // credentials can be entered.
            if (state.needsUpdate) {
                Button(onClick = { viewModel.openStoreListing(context) }, modifier = Modifier.fillMaxWidth(), content = LoginComposables.updateLabel)
            } else {
                // The text comes from the view model property, not from state; each keystroke goes
                // back through onUsernameChanged.
                TextField(
                    value = viewModel.username,
                    onValueChange = viewModel::onUsernameChanged,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = LoginComposables.usernamePlaceholder,
                    singleLine = true,
                )
                // The trailing icon flips passwordVisible. It shows an eye while the text is
                // masked and an eye with a slash while it is visible.
                TextField(
                    value = viewModel.password,
                    onValueChange = viewModel::onPasswordChanged,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = LoginComposables.passwordPlaceholder,
                    singleLine = true,
                    visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    trailingIcon = {
                        FontAwesomeIcon(
                            icon = if (passwordVisible) AppIcon.EyeSlash else AppIcon.Eye,
                            onClick = { passwordVisible = !passwordVisible },
                        )
                    },
                )
                // The extra field's placeholder key is built from the enum constant's name, so a
                // constant X reads "mobile.login.X.placeholder". The field is always masked and
                // opens the numeric keypad.
                val extraType = features.login.extra
                if (extraType != LoginExtraType.none) {
                    TextField(
                        value = viewModel.extra,
                        onValueChange = viewModel::onExtraChanged,
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text(translate("mobile.login.${extraType.name}.placeholder")) },
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    )
                }
                // The checkbox's change goes to onRememberUsernameChanged; the confirmed value is
                // set through updateRememberUsername in the warning dialog below.
                if (state.allowRememberUsername) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(checked = state.rememberUsername, onCheckedChange = viewModel::onRememberUsernameChanged)
                        Text(translate("mobile.login.remember-username"))
                    }
                }
                // The log-in button calls startBiometricEnrollment rather than a plain login
                // method. It is disabled while a request is loading, so repeated taps do not start
                // a second one.
                Button(
                    onClick = { viewModel.startBiometricEnrollment(context, navigateToUIDCodeRequest) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = viewModel.loginEnabled && !state.loading,
                    content = LoginComposables.loginLabel,
                )
                // The biometric button ignores loginEnabled, so it works with empty fields; it is
                // only disabled while loading.
                if (state.allowBiometricLogin) {
                    OutlinedButton(
                        onClick = { showBiometricPrompt() },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !state.loading,
                        content = LoginComposables.biometricsLabel,
                    )
                }
                // With SpaceBetween both links sit at opposite ends; a single link sits at the
                // start.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    if (features.login.forgotUsernameEnabled) {
                        TextButton(onClick = navigateToForgotUsername, content = LoginComposables.forgotUsernameLabel)
                    }
                    if (features.login.forgotPasswordEnabled) {
                        TextButton(onClick = navigateToForgotPassword, content = LoginComposables.forgotPasswordLabel)
                    }
                }
                // Either flag shows the link, and handleEnrollmentNavigation decides where it
                // leads.
                if (features.mobileApp.loginOptions.showEnrollmentLink || features.openAccount.mobileAppEnabled) {
                    TextButton(onClick = { viewModel.handleEnrollmentNavigation(navigateToUIDActivationFlow) }) {
                        Text(translate("userEnrollment.enroll"))
                    }
                }
            }

            // This row is outside the needsUpdate branch, so the menu still shows when an update
            // is required; it needs both the screen parameter and at least one item.
            if (viewModel.loginScreenParams.showMenu && state.menuItems.isNotEmpty()) {
                LoginMenuRow(state.menuItems, Color(branding.getLoginTint()))
            }
        }
    }

    // This block sits outside key(locale). A null dialog draws nothing. SetupBiometrics ignores
    // dismiss requests, so the user must choose either confirm or cancel.
    when (val dialog = state.dialog) {
        is LoginViewModel.LoginDialog.Error -> AlertDialog(
            onDismissRequest = CloseDialogRefOne(viewModel),
            title = { Text(translate(dialog.title)) },
            text = { Text(translate(dialog.message)) },
            confirmButton = { TextButton(onClick = CloseDialogRefOne(viewModel), content = LoginComposables.closeDialogLabel) },
            dismissButton = {
                // Wrong credentials also offer the way to reset the password.
                if (dialog.message.startsWith("loginerror.LOGIN_WRONG_USR_PASS")) {
                    // The dialog is closed before the navigation to the password reset.
                    TextButton(
                        onClick = { viewModel.closeDialog(); navigateToForgotPassword() },
                        content = LoginComposables.forgotPasswordDialogLabel,
                    )
                }
            },
        )

        is LoginViewModel.LoginDialog.LogoutMessage -> AlertDialog(
            onDismissRequest = CloseDialogRefTwo(viewModel),
            title = { Text(translate(dialog.title)) },
            text = { Text(translate(dialog.message)) },
            confirmButton = { TextButton(onClick = CloseDialogRefTwo(viewModel), content = LoginComposables.dismissLabel) },
        )

        is LoginViewModel.LoginDialog.SetupBiometrics -> AlertDialog(
            onDismissRequest = {},
            title = { Text(translate("mobile.login.biometric.title")) },
            // Confirming stores the typed login for biometric use; either way the login completes.
            confirmButton = {
                TextButton(
                    onClick = { viewModel.closeDialog(); viewModel.handleBiometricClick(context, navigateToUIDCodeRequest) },
                    content = LoginComposables.confirmLabel,
                )
            },
            dismissButton = {
                TextButton(
                    onClick = { viewModel.closeDialog(); viewModel.completeLogin(navigateToUIDCodeRequest) },
                    content = LoginComposables.cancelLabel,
                )
            },
        )

        // Both choices close the dialog before redirecting. A null or blank mobileAppURL becomes
        // "openAccount/start": null gives "" through orEmpty, and ifBlank then substitutes the
        // default. autoEnrollEnabled selects "autoEnrollment" over "userEnrollment".
        LoginViewModel.LoginDialog.EnrollmentOptions -> Dialog(onDismissRequest = CloseDialogRefThree(viewModel)) {
            Surface {
                Column {
                    // Same routes as LoginViewModel.handleEnrollmentNavigation.
                    LoginEnrollmentContent(
                        onRedirect = { viewModel.closeDialog(); navigateToUIDActivationFlow(it) },
                        openAccountUrl = features.workflows.mobileAppURL.orEmpty().ifBlank { "openAccount/start" },
                        enrollUrl = if (features.userEnrollment.autoEnrollEnabled) "autoEnrollment" else "userEnrollment",
                    ).content()
                    // The close button sits below the enrollment options.
                    TextButton(onClick = CloseDialogRefThree(viewModel), content = LoginComposables.closeButtonLabel)
                }
            }
        }

        // Confirming sets remember-username to true and closes the dialog; cancelling or
        // dismissing only closes it, so the setting stays as it was.
        LoginViewModel.LoginDialog.RememberUsernameWarning -> AlertDialog(
            onDismissRequest = viewModel::closeDialog,
            title = LoginComposables.rememberUsernameTitle,
            text = LoginComposables.rememberUsernameText,
            confirmButton = {
                TextButton(
                    onClick = { viewModel.updateRememberUsername(true); viewModel.closeDialog() },
                    content = LoginComposables.confirmLabel,
                )
            },
            dismissButton = { TextButton(onClick = viewModel::closeDialog, content = LoginComposables.cancelLabel) },
        )

        LoginViewModel.LoginDialog.LanguageSelector -> Dialog(onDismissRequest = viewModel::closeDialog) {
            // The selector gets the State holder and the view model, so it reads the current
            // locale list itself.
            Surface { LocaleListScreen(stateHolder, viewModel).content() }
        }

        null -> {}
    }
}

/**
 * Warning strip shared by the status and downtime banners, with fixed amber background and dark
 * text colours rather than branding colours.
 */
@Composable
private fun LoginBanner(icon: AppIcon, message: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFFF3CD), AppTheme.shape)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        FontAwesomeIcon(icon = icon, color = Color(0xFF664D03))
        Text(message, color = Color(0xFF664D03))
    }
}

/**
 * The login menu as a row of buttons. More than four entries show the first three and a More entry
 * that opens the overflow menu with all of them.
 */
@Composable
private fun LoginMenuRow(types: List<LoginMenuItemType>, tint: Color) {
    val context = LocalContext.current
    // Rebuilt only when the types list changes. With 6 types the row shows the first 3 plus More,
    // 4 buttons in all; with 5 types it is again 3 plus More; with 4 or fewer types every entry is
    // shown.
    val items = remember(types) {
        val shown = if (types.size > 4) types.take(3) + LoginMenuItemType.More else types
        shown.map { LoginMenuButtonItem(it) }
    }
    Spacer(modifier = Modifier.height(16.dp))
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        // Each entry has weight 1, so all share the width equally. A tap runs the item's action
        // with the main activity, and does nothing when no main activity is found.
        items.forEach { item ->
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable { context.findMainActivity()?.let(item.action) }
                    .padding(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                FontAwesomeIcon(icon = item.icon, color = tint)
                // Titles go through translate on each draw, in the same tint as the icon.
                Text(translate(item.title), style = AppTheme.label, color = tint)
            }
        }
    }
}
