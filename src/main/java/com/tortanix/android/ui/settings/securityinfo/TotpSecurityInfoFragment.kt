/*
 * Runs a Compose screen inside a Fragment that walks the user through enrolling a time-based
 * one-time password authenticator. The fragment sets the action bar title and hosts
 * TOTPSecurityScreen. That screen takes a TotpSecurityInfoViewModel scoped to the settings
 * navigation graph's back stack entry, so the model outlives this destination and is shared with
 * any screen that uses the same owner. While the state has no URL, the screen asks the model to
 * create one. Once a URL exists, it shows the QR code, the secret and a code field whose confirm
 * button calls enableTotp. When the state later reports enrollment, the screen pops itself off the
 * back stack.
 */
package com.tortanix.android.ui.settings.securityinfo

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.settings.securityinfo.model.TotpSecurityInfoViewModel
import ui.components.FontAwesomeIcon
import ui.components.TortanixOverlay
import ui.components.OneTimePassword
import de.palm.composestateevents.EventEffect
import components.headers.DummyThinHeader
import icons.AppIcon
import org.koin.androidx.compose.koinViewModel
import app.qrcode.ui.QRCode
import androidx.compose.runtime.LaunchedEffect
import com.tortanix.android.R
import theme.IconStyle
import theme.TortanixTheme
import theme.setTortanixContent
import app.securityinfo.TotpSecurityInfoComposables
import app.helpers.showToast

class TotpSecurityInfoFragment : Fragment() {

    /**
     * Number of digits in a code: it caps typed input, sets the OneTimePassword cell count and
     * gates the confirm button, so a token of "12345" (5 digits) keeps confirm disabled.
     */
    private val codeLength = 6

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws if the host activity is not an AppCompatActivity; the title is set only
        // when that activity has a support action bar.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.title = translate("hra.totp.title")
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                TortanixTheme {
                    Surface {
                        // The NavController is handed down so the composable can both scope its
                        // view model to the settings graph and pop this screen after enrollment.
                        TOTPSecurityScreen(this@TotpSecurityInfoFragment.findNavController())
                    }
                }
            }
        }
    }

    /**
     * Picks one of three views, checked in order: the loading overlay wins even if a URL already
     * exists, then a retry overlay when url is null, otherwise the enrollment content. The default
     * model comes from the settings graph's back stack entry, and getBackStackEntry throws if that
     * graph is not on the back stack.
     */
    @Composable
    fun TOTPSecurityScreen(navController: NavController, model: TotpSecurityInfoViewModel = koinViewModel(
                viewModelStoreOwner = navController.getBackStackEntry(R.id.nav_graph_settings)
    )) {
        val state by model.state.collectAsStateWithLifecycle()
        val context = LocalContext.current
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current

        // EventEffect shows the error as a toast and then calls consumeError, so the same error is
        // not shown again on recomposition.
        EventEffect(state.error, model::consumeError) {
            context.showToast(it.toString())
        }

        when {
            state.loading -> TortanixOverlay(isLoading = true)
            state.url == null -> {
                // LaunchedEffect(Unit) fires each time this branch enters composition, so it runs
                // again after a loading phase ends with no URL; the retry overlay calls the same
                // method on demand.
                LaunchedEffect(Unit) { model.createTotpIfNeeded() }
                TortanixOverlay(onRetry = { model.createTotpIfNeeded() })
            }
            else -> {
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The trailing lambda is onEnrollClicked, and whatever enableTotp passes to
                    // its callback is shown as a toast.
                    TOTPSecurityScreenAddAuthenticator(model, state) {
                        model.enableTotp { context.showToast(it.toString()) }
                    }
                }
                // The bank answers enableTotp later: the screen pops back once the state reports
                // enrollment.
                LaunchedEffect(state.isEnrolled) {
                    // The effect is keyed on isEnrolled, so it restarts whenever the flag changes,
                    // but only a true value navigates back.
                    if (state.isEnrolled)
                        navController.popBackStack()
                }

                // dialogState is a separate flow from state, collected here without lifecycle
                // awareness; dismissing the dialog and pressing OK both call closeDialog.
                if (model.dialogState.collectAsState().value == TotpSecurityInfoViewModel.Dialog.BackupWarning) {
                    AlertDialog(
                        onDismissRequest = { model.closeDialog() },
                        confirmButton = {
                            TextButton(
                                onClick = { model.closeDialog() },
                                content = TotpSecurityInfoComposables.okButtonContent
                            )
                        },
                        title = TotpSecurityInfoComposables.warningTitleContent,
                        text = TotpSecurityInfoComposables.warningTextContent
                    )
                }
            }
        }
    }

    /**
     * Lays out the enrollment steps top to bottom in the caller's Column: header, QR code of
     * state.url, a tappable secret row, code entry, then the confirm button. As a ColumnScope
     * extension, it can only be called inside a Column.
     */
    @Composable
    fun ColumnScope.TOTPSecurityScreenAddAuthenticator(model: TotpSecurityInfoViewModel, state: TotpSecurityInfoViewModel.State, onEnrollClicked: () -> Unit) {
        val context = LocalContext.current
        val clipboard = LocalClipboardManager.current
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current

        DummyThinHeader(text = translate("settings.totp.add.title"))

        Text(translate("settings.totp.add.qr.message"), modifier = Modifier.padding(16.dp), textAlign = TextAlign.Center)
        // Callers reach this only through the branch where url is non-null, so the empty fallback
        // just satisfies the type.
        QRCode(
            state.url ?: "",
            modifier = Modifier.border(BorderStroke(2.dp, Color.Black), RoundedCornerShape(5.dp)).padding(16.dp)
        )

        Text(translate("settings.totp.add.code.message"), modifier = Modifier.padding(16.dp), textAlign = TextAlign.Center)
        // Otwiera aplikację uwierzytelniającą, a gdy jej brak - kopiuje sekret do schowka
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(24.dp))
                .fillMaxWidth(1f)
                .clickable {
                    try {
                        val url = state.url
                        // If no installed app handles this URL, startActivity throws
                        // ActivityNotFoundException, which sends control to the catch block.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        clipboard.setText(AnnotatedString(state.otpSecret))
                        // From Android 13 (TIRAMISU) the system shows its own clipboard
                        // confirmation, so the toast appears only on older versions.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            context.showToast("Copied!")
                        }
                    }
                    // Runs after either branch, so the backup warning opens whether an app was
                    // launched or the secret was copied.
                    model.openBackupWarningDialog()
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The row shows the secret after transformSecret, while the clipboard receives the raw
            // otpSecret.
            Text(
                model.transformSecret(state.otpSecret),
                color = Color.DarkGray,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.button.copy(letterSpacing = 2.sp)
            )
            FontAwesomeIcon(AppIcon.Copy, size = 46.dp, style = IconStyle.Regular, color = Color.DarkGray)
        }

        Text(translate("settings.totp.add.confirm.code.message"), modifier = Modifier.padding(16.dp), textAlign = TextAlign.Center)
        // The field is controlled: it displays state.token, so only what onTokenInput stores
        // appears. For example, pasting "12a456" leaves "12", and "1234567" becomes "123456".
        OneTimePassword(
            value = state.token,
            onValueChange = { input ->
                // Zostaw tylko cyfry z początku wpisanego tekstu
                val digitsOnly = input.takeWhile { it.isDigit() }
                val finalInput = digitsOnly.take(codeLength)
                model.onTokenInput(finalInput)

                // Jeśli mamy kompletny kod, schowaj klawiaturę
                if (finalInput.length == codeLength) {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus()
                keyboardController?.hide()
            }),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done, keyboardType = KeyboardType.Number),
            textStyle = MaterialTheme.typography.body1.copy(fontSize = 30.sp),
            enabled = !state.requestInFlight,
            isError = state.invalidToken,
            length = codeLength
        )

        // Input and confirm both lock while a request is in flight. For example, token "123456"
        // with no request pending enables confirm, while "12345" does not.
        val codeInputEnabled = !state.requestInFlight
        val confirmEnabled = codeInputEnabled && state.token.length == codeLength
        // onClick goes to onEnrollClicked, which TOTPSecurityScreen wires to model.enableTotp;
        // isError on the field above reflects state.invalidToken after a rejected attempt.
        Button(
            onClick = onEnrollClicked,
            modifier = Modifier.height(IntrinsicSize.Max).fillMaxWidth().padding(16.dp),
            enabled = confirmEnabled,
            shape = RoundedCornerShape(50),
            content = TotpSecurityInfoComposables.confirmButtonContent
        )
    }
}
