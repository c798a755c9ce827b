/*
 * Hosts a Compose challenge form whose sections appear according to flags on the injected view
 * model: a security image, a six-digit e-mail code, a captcha, a captcha verification, a challenge
 * question and a device name. onCreate registers a listener for results keyed "MFAEmailSelect",
 * and onResume asks the view model whether e-mail authentication is needed, opening the e-mail
 * screen if so. The emailAuthDone flag is shared by these two paths so the fragment stops
 * redirecting once it has left. The submit button passes the entered data to viewModel.submit,
 * which on success posts an "HRAChallenge" result with RESULT_OK and navigates up.
 */
package com.tortanix.android.ui.mfa.hra

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.stores.mfa.model.MFAEmailSecureContact
import com.tortanix.android.ui.login.model.LogoutReason
import com.tortanix.android.ui.mfa.hra.model.HRAChallengeViewModel
import com.tortanix.android.ui.mfa.model.MFAEMailMode
import ui.components.FontAwesomeIcon
import ui.components.HRAImageCard
import ui.components.TortanixOverlay
import ui.components.OneTimePassword
import components.SelectEmailLink
import app.hra.composables.HraComposableSingletons
import app.helpers.navigate
import app.helpers.showToast
import components.headers.ThinHeader
import icons.AppIcon
import ui.effects.appPlaceholder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.result.ResultState
import theme.AppThemeColors
import theme.AppTheme
import theme.setTortanixContent
import ui.components.material.ModalBottomSheet
import ui.components.material.OutlinedTextFieldWithError
import ui.components.material.SheetController

class HRAChallengeFragment : Fragment() {

    /**
     * Used only to log the user out when submission fails because the account is disabled.
     */
    private val session by inject<MMSession>()
    private val viewModel by viewModel<HRAChallengeViewModel>()
    /**
     * Set to true only when the e-mail selection ends without RESULT_OK and no contact is held,
     * after the fragment has already navigated up; onResume reads it so that no further e-mail
     * check runs.
     */
    private var emailAuthDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 when "result" is missing, which equals Activity.RESULT_CANCELED,
        // so a bundle without that key takes the else branch.
        setFragmentResultListener("MFAEmailSelect") { _, bundle ->
            when (bundle.getInt("result")) {
                Activity.RESULT_OK -> {
                    // The class-typed getParcelable overload exists from API 33; when the bundle
                    // holds no "SELECTED_EMAIL", a default-constructed contact is stored instead.
                    viewModel.emailContact = bundle.getParcelable("SELECTED_EMAIL", MFAEmailSecureContact::class.java) ?: MFAEmailSecureContact()
                }

                else -> {
                    // No e-mail contact to authenticate with: leave the challenge
                    if (viewModel.emailContact.id.isBlank()) {
                        // The received bundle is forwarded unchanged, so the caller sees the same
                        // non-OK result code; it is posted before navigating up so it is already
                        // set when the caller resumes.
                        setFragmentResult("HRAChallenge", bundle)
                        findNavController().navigateUp()
                        emailAuthDone = true
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("hra.auth.challenge.title")
        val composeView = ComposeView(requireContext())
        composeView.setTortanixContent {
            // While the view state is a Message, a loading overlay replaces the whole form.
            if (viewModel.viewState is ResultState.Message) {
                TortanixOverlay(isLoading = true)
            } else {
                HRAChallengeScreen()
            }
        }
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume until emailAuthDone is set, so returning from the e-mail screen
        // runs the check again; the callback opens the e-mail challenge screen.
        if (!emailAuthDone) {
            viewModel.checkForEmailAuth { openMfaChallenge() }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun HRAChallengeScreen() {
        val context = LocalContext.current
        Surface {
            // The sheet starts fully open only when image selection is on and no image has been
            // chosen yet; skipHalfExpanded limits it to hidden or fully expanded, and remember
            // keeps the first initial value across recompositions.
            val state = rememberModalBottomSheetState(initialValue = if (viewModel.useImageSelect && viewModel.authData.imageChoice.isBlank()) ModalBottomSheetValue.Expanded else ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            ModalBottomSheet(
                sheetContent = { ImageSelectionSheet(this) },
                sheetState = state,
                header = { Text(text = translate("hra.auth.imageSelection.info")) },
                content = { ChallengeContent(context, this) }
            )
        }
    }

    @Composable
    private fun ImageSelectionSheet(SheetController: SheetController) {
        Text(
            text = translate("hra.auth.imageSelection.info"),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            textAlign = TextAlign.Center
        )
        val images = viewModel.securityImages
        // Adaptive columns fit as many 75dp-minimum cells as the width allows; on a 344dp-wide
        // grid with 8dp spacing, (344 + 8) / (75 + 8) gives 4 columns.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(75.dp),
            modifier = Modifier.nestedScroll(object : NestedScrollConnection {
                // Consume the remaining scroll so it does not move the sheet
                override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset = available
            }),
            state = rememberLazyGridState(),
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(images) { image ->
                val imageByteArray = Base64.decode(image.content, Base64.DEFAULT)
                // decodeByteArray returns null for bytes it cannot decode, which makes the card
                // below draw a transparent painter.
                val bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)
                HRAImageCard(
                    bitmap?.let { BitmapPainter(it.asImageBitmap()) } ?: ColorPainter(Color.Transparent),
                    onClick = {
                        viewModel.authData.imageChoice = image.id
                        viewModel.securityImage = image
                        SheetController.hide()
                    }
                )
            }
        }
    }

    @Composable
    private fun ChallengeContent(context: Context, sheetController: SheetController) {
        with(viewModel) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val focusManager = LocalFocusManager.current
                if (showSecurityImage) {
                    // The image picked in the sheet takes precedence over the view model's
                    // imageData.
                    var imageData = securityImage?.let { Base64.decode(it.content, Base64.DEFAULT) } ?: viewModel.imageData
                    if (imageData == null) {
                        // With no bytes yet, the view model is asked to fetch them using image, or
                        // an empty string when image is null; the callback writes the result into
                        // the local imageData.
                        fetchSecurityImageData(image ?: "", { imageData = it })
                    }
                    val securityImagePainter = imageData?.let { bytes ->
                        val bitmap = if (bytes.isNotEmpty()) BitmapFactory.decodeByteArray(bytes, 0, bytes.size) else null
                        bitmap?.asImageBitmap()?.let { BitmapPainter(it) }
                    }
                    ThinHeader(translate("hra.auth.image.title"), Modifier.offset(x = -16.dp))
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(10))
                            .clickable(enabled = useImageSelect) { sheetController.show() },
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        HRAImageCard(
                            securityImagePainter ?: ColorPainter(Color.LightGray),
                            Modifier.size(96.dp),
                            onClick = {
                                if (useImageSelect) {
                                    sheetController.show()
                                }
                            }
                        )
                        if (useImageSelect) {
                            FontAwesomeIcon(
                                AppIcon.AngleRight,
                                size = 24.dp,
                                style = AppTheme.iconStyle,
                                color = AppThemeColors.primary,
                                onClick = {
                                    if (useImageSelect) {
                                        sheetController.show()
                                    }
                                }
                            )
                        }
                    }
                }
                if (useEmailAuthCode) {
                    ThinHeader(translate("hra.auth.emailAuth.title"), Modifier.offset(x = -16.dp))
                    // The selected contact's description is passed to the translated text as its
                    // argument.
                    Text(translate("hra.auth.emailAuth.input.info.mobile", emailContact.description))
                    OneTimePassword(
                        authData.emailAuthCode,
                        { authData.emailAuthCode = it },
                        length = 6,
                        textStyle = MaterialTheme.typography.titleSmall.copy(fontSize = 32.sp)
                    )
                    // Reopens the e-mail challenge screen so another contact can be chosen.
                    SelectEmailLink(onClick = { openMfaChallenge() })
                }
                if (captchaEnabled) {
                    ThinHeader(translate("hra.auth.captcha.title"), Modifier.offset(x = -16.dp))
                    // The captcha bytes are remembered across recompositions, and a fetch is
                    // requested whenever they are still null.
                    var captchaImage by remember { mutableStateOf<ByteArray?>(null) }
                    if (captchaImage == null) {
                        fetchCaptchaImage({ captchaImage = it })
                    }
                    // Missing or undecodable bytes leave the painter null, which shows light gray
                    // with the placeholder effect switched on.
                    val captchaPainter = captchaImage
                        ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                        ?.asImageBitmap()
                        ?.let { BitmapPainter(it) }
                    Image(
                        painter = captchaPainter ?: ColorPainter(Color.LightGray),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 64.dp)
                            .appPlaceholder(captchaPainter == null),
                        contentScale = ContentScale.Fit
                    )
                    OutlinedTextFieldWithError(
                        value = authData.captcha,
                        onValueChange = { authData.captcha = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = HraComposableSingletons.lambda2,
                        isError = !isCaptchaValid,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = if (!captchaVerification && !showChallengeQuestion && !register) ImeAction.Done else ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = { focusManager.clearFocus() },
                            onNext = { focusManager.moveFocus(FocusDirection.Next) }
                        ),
                        singleLine = true
                    )
                }
                if (captchaVerification) {
                    ThinHeader(translate("hra.auth.captcha.verification.label"), Modifier.offset(x = -16.dp))
                    OutlinedTextFieldWithError(
                        value = authData.captchaVerification,
                        onValueChange = { authData.captchaVerification = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = HraComposableSingletons.lambda3,
                        isError = !isCaptchaVerificationValid,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = if (!showChallengeQuestion && !register) ImeAction.Done else ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = { focusManager.clearFocus() },
                            onNext = { focusManager.moveFocus(FocusDirection.Next) }
                        ),
                        singleLine = true
                    )
                }
                if (showChallengeQuestion) {
                    val challengeQuestion = viewModel.challengeQuestion
                    // With a null question, the whole section, including the answer field, is left
                    // out even though showChallengeQuestion is true.
                    challengeQuestion?.let {
                        ThinHeader(translate("hra.auth.challengeQuestion.title"), Modifier.offset(x = -16.dp))
                        Text(it)
                        // Runs during composition and fills secQuestion with the shown question
                        // only while it is blank, so an existing value is kept.
                        authData.secQuestion = if (viewModel.authData.secQuestion.isBlank()) it else viewModel.authData.secQuestion
                        OutlinedTextFieldWithError(
                            value = authData.secAnswer,
                            onValueChange = { authData.secAnswer = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = HraComposableSingletons.lambda4,
                            isError = !isSecurityAnswerValid,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = if (register) ImeAction.Next else ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = { focusManager.clearFocus() },
                                onNext = { focusManager.moveFocus(FocusDirection.Next) }
                            ),
                            singleLine = true
                        )
                    }
                }
                // Settings.Global.DEVICE_NAME exists from API 25; when it is unset, Build.MODEL is
                // used. The value serves both as the label hint and as the default at submit.
                val deviceName = Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL
                if (register) {
                    ThinHeader(translate("hra.auth.device.registration.device.name"), Modifier.offset(x = -16.dp))
                    OutlinedTextFieldWithError(
                        value = viewModel.deviceName,
                        onValueChange = { viewModel.deviceName = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(deviceName) },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        singleLine = true
                    )
                }
                Button(
                    onClick = { submitChallenge(deviceName) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max)
                        .padding(top = 8.dp, bottom = 16.dp),
                    enabled = submitButtonEnabled,
                    shape = RoundedCornerShape(50),
                    content = { Text(text = translate("hra.auth.submitbutton")) }
                )
            }
        }
    }

    private fun submitChallenge(defaultDeviceName: String) {
        val register = viewModel.register
        // A blank device name falls back to the system device name
        val deviceName = if (viewModel.register) {
            viewModel.deviceName.takeUnless { it.isBlank() } ?: defaultDeviceName
        } else {
            null
        }
        // The register flag, the device name and the converted auth data are handed to the view
        // model, which calls the first lambda on success and the second with the error on failure.
        viewModel.submit(register, deviceName, viewModel.authData.toAuthData(), {
            // The result bundle holds only the "result" code; the caller reads RESULT_OK from it.
            setFragmentResult("HRAChallenge", bundleOf("result" to Activity.RESULT_OK))
            findNavController().navigateUp()
        }, { error ->
            when (error.codifiedErrorCode) {
                // A disabled account ends the session instead of showing a message; every other
                // error code shows the error's message as a toast.
                APIErrorCode.MFA_ACCOUNT_DISABLED -> session.logout(LogoutReason.AccountDisabled())
                else -> showToast(error.message, 1)
            }
        })
    }

    private fun openMfaChallenge() {
        // Opens the e-mail screen in CHALLENGE mode with the view model's authInfo; results keyed
        // "MFAEmailSelect" are handled by the listener registered in onCreate.
        navigate(HraChallengeDirections.toMfaEmail(MFAEMailMode.CHALLENGE, viewModel.authInfo))
    }

    companion object
}
