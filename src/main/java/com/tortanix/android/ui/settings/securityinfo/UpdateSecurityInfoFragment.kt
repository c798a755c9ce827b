/*
 * Hosts a Compose form inside a fragment where the user updates security enrollment: a security
 * image, the TOTP switch, challenge questions, captcha fields and a submit button. The ComposeView
 * shows a loading indicator, an error overlay or the form, chosen from
 * UpdateSecurityInfoViewModel's isLoading and error, and onViewCreated asks that model for data.
 * The form reads its values from that model and writes the user's choices back to it. TOTP
 * enrollment comes from a separate TotpSecurityInfoViewModel scoped to the settings navigation
 * graph. Turning TOTP off opens dialog state on the first model, and a bottom sheet then sends the
 * password and code through the TOTP model.
 */
package com.tortanix.android.ui.settings.securityinfo

import android.graphics.BitmapFactory
import android.os.Bundle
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
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.tortanix.android.R
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.ui.settings.securityinfo.model.TotpSecurityInfoViewModel
import com.tortanix.android.ui.settings.securityinfo.model.UpdateSecurityInfoViewModel
import ui.components.ChallengeQuestion
import ui.components.TortanixOverlay
import ui.components.FontAwesomeIcon
import ui.components.HRAImageCard
import components.LoadingIndicator
import ui.components.OneTimePassword
import components.headers.ThinHeader
import icons.AppIcon
import ui.components.material.ModalBottomSheet
import ui.components.material.OutlinedPasswordField
import ui.components.material.OutlinedTextFieldWithError
import ui.effects.appPlaceholder
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.koinInject
import app.ui.preference.SwitchPreference
import ui.adaptive.AdaptiveSheet
import theme.AppThemeColors
import theme.IconStyle
import theme.setTortanixContent
import app.helpers.navigateWithOptions
import app.helpers.showToast

@Suppress("LongMethod", "TooManyFunctions")
class UpdateSecurityInfoFragment : Fragment() {
  /**
   * Sets both the maximum number of digits kept from OTP input and the exact length the Disable
   * button requires, so changing it changes both rules together.
   */
  val tokenLength: Int = 6
  /**
   * Holds the CompositionLocal itself rather than a focus manager; .current can only be read
   * inside composition, which UpdateSecurityInfoPage does.
   */
  private val localFocusManager = LocalFocusManager
  /**
   * Koin-provided view model owned by this fragment; every composable here reads and mutates it
   * directly rather than receiving state as parameters.
   */
  private val viewModel: UpdateSecurityInfoViewModel by viewModel()

  /**
   * The cast throws if the host activity is not an AppCompatActivity; a missing action bar is
   * tolerated by the safe call.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    (activity as AppCompatActivity).supportActionBar?.title =
      "Update Security Info"
    return ComposeView(requireContext()).apply {
      setTortanixContent {
        // Loading is checked first, so an error set while isLoading is still true stays hidden
        // behind the indicator until loading ends.
        when {
          viewModel.isLoading -> LoadingIndicator(fullScreen = true)
          viewModel.error != null -> UpdateSecurityInfoErrorOverlay(viewModel.error!!)
          else -> UpdateSecurityInfoPage(findNavController())
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs on every view creation, including when the fragment returns from the back stack, so the
    // form data is requested again each time.
    viewModel.refreshData()
  }

  @Composable
  fun UpdateSecurityInfoErrorOverlay(error: TortanixError) {
    // The overlay's action clears the model's data and sets isLoading, which switches the content
    // back to the loading indicator; no refresh call is made here.
    TortanixOverlay(error) {
      viewModel.invalidateData()
      viewModel.isLoading = true
    }
  }

  /**
   * The default totpModel is owned by the settings graph's back stack entry, so any destination in
   * that graph asking for the same type gets this instance and its TOTP state.
   */
  @Composable
  fun UpdateSecurityInfoPage(
    navController: NavController,
    totpModel: TotpSecurityInfoViewModel = koinViewModel(
      viewModelStoreOwner = navController.getViewModelStoreOwner(R.id.nav_graph_settings),
    ),
  ) {
    // Collected only to decide whether the TOTP disable sheet is shown at the end of this
    // function.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val focusManager = localFocusManager.current
    val config: TortanixConfig = koinInject()
    ModalBottomSheet(
      sheetContent = {
        Text(
          translate("hra.enroll.image.info"),
          modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
          textAlign = TextAlign.Center,
        )
        LazyVerticalGrid(
          columns = GridCells.Adaptive(75.dp),
          // Consumes whatever scroll is left after the grid has scrolled
          modifier = Modifier.nestedScroll(object : NestedScrollConnection {
            // Because all leftover scroll is reported as consumed, nothing remains for the
            // enclosing sheet, so overscrolling the grid does not drag the sheet.
            override fun onPostScroll(
              consumed: Offset,
              available: Offset,
              source: NestedScrollSource,
            ): Offset = available
          }),
          state = rememberLazyGridState(),
          contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp),
          verticalArrangement = Arrangement.spacedBy(8.dp),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
          // Every image is Base64-decoded and turned into a bitmap each time its grid item
          // composes; malformed Base64 makes Base64.decode throw.
          val securityImages = viewModel.securityImages
          items(securityImages, key = { it.id }) { image ->
            val bytes = Base64.decode(image.content, Base64.DEFAULT)
            // decodeByteArray returns null for bytes that are not a readable image, which leads to
            // a transparent painter instead of a crash.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
            // A tap stores the image as the model's selection and closes the picker, and the form
            // above then shows it.
            HRAImageCard(
              bitmap?.let { BitmapPainter(it) } ?: ColorPainter(Color.Transparent),
              onClick = {
                viewModel.securityImage = image
                this@ModalBottomSheet.hide()
              },
            )
          }
        }
      },
      title = { Text(translate("hra.enroll.image.title")) },
    ) {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp)
          .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
      ) {
        // The image section exists only when the model enables image selection.
        if (viewModel.useImageSelect) {
          ThinHeader(
            translate("hra.enroll.image.title"),
            modifier = Modifier.offset(x = -(16.dp)),
          )
          // A picked image takes priority and is decoded from Base64; otherwise the model's raw
          // imageData bytes are used unchanged.
          val imageBytes = viewModel.securityImage?.let { Base64.decode(it.content, Base64.DEFAULT) }
            ?: viewModel.imageData
          // Undecodable bytes yield null here and fall back to a transparent card at the same
          // size.
          val imagePainter = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            ?.asImageBitmap()
            ?.let { BitmapPainter(it) }
          // The row, the card and the arrow all open the picker, so tapping any part of the row
          // works.
          Row(
            modifier = Modifier
              .clip(RoundedCornerShape(10))
              .clickable { this@ModalBottomSheet.show() },
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            HRAImageCard(
              imagePainter ?: ColorPainter(Color.Transparent),
              modifier = Modifier.size(96.dp),
              onClick = { this@ModalBottomSheet.show() },
            )
            FontAwesomeIcon(
              AppIcon.AngleRight,
              size = 24.dp,
              style = IconStyle.Regular,
              color = AppThemeColors.primary,
              onClick = { this@ModalBottomSheet.show() },
            )
          }
        }
        // The TOTP section is controlled by the injected app config, not by the view model.
        if (config.public.features.login.totpEnabled) {
          val totpState by totpModel.state.collectAsStateWithLifecycle()
          ThinHeader(
            translate("hra.totp.title"),
            modifier = Modifier.offset(x = -(16.dp)),
          )
          // The switch shows the TOTP model's isEnrolled value and never changes it directly.
          // Switching off opens the disable dialog, and switching on navigates to the TOTP info
          // screen.
          SwitchPreference(
            translate("mobile.settings.totp.text"),
            totpState.isEnrolled,
            onCheckedChange = { checked ->
              if (!checked) {
                viewModel.openTotpDisableDialog()
              } else {
                navController.navigateWithOptions(
                  SecurityInfoFragmentDirections.toTotpInfo(),
                )
              }
            },
          )
        }
        if (viewModel.challengeQuestions.isNotEmpty()) {
          // Builds the options offered to every question row: the challenge info's questions, plus
          // the translated custom option at the end when custom questions are allowed. If
          // challengeInfo is null, the list is empty.
          val questions = ArrayList<String>()
          viewModel.challengeInfo?.let { challengeInfo ->
            questions.addAll(challengeInfo.questions)
            if (challengeInfo.allowCustomChallengeQuestions) {
              questions.add(translate("hra.enroll.challengeQuestion.customQuestionOption"))
            }
          }
          viewModel.challengeQuestions.forEachIndexed { index, question ->
            // A question counts as a duplicate when it is chosen more than once
            ChallengeQuestion(index, questions, question) {
              // For example, if rows 0 and 2 both pick "Q1", the count is 2, so both rows are
              // flagged while a row with a unique choice is not.
              viewModel.challengeQuestions.count { it.question == question.question } > 1
            }
          }
        }
        // The captcha section exists only when the model enables captcha.
        if (viewModel.useCaptcha) {
          ThinHeader(
            translate("hra.enroll.captcha.title"),
            modifier = Modifier.offset(x = -(16.dp)),
          )
          Text(translate("hra.enroll.captcha.info"), modifier = Modifier.fillMaxWidth())
          // The preview bytes are decoded on every recomposition; a null decode shows a
          // transparent image of at least 64dp height.
          val captchaPainter = BitmapFactory.decodeByteArray(
            viewModel.captchaPreviewData,
            0,
            viewModel.captchaPreviewData.size,
          )?.asImageBitmap()?.let { BitmapPainter(it) }
          Image(
            captchaPainter ?: ColorPainter(Color.Transparent),
            contentDescription = null,
            modifier = Modifier
              .fillMaxWidth()
              .heightIn(min = 64.dp)
              .appPlaceholder(viewModel.showCaptchaPlaceholder),
            contentScale = ContentScale.Fit,
          )
          val captcha by viewModel.captchaFlow.collectAsState()
          // Each edit writes to captchaFlow and sets showCaptchaPlaceholder, which turns on the
          // placeholder effect on the image above.
          OutlinedTextFieldWithError(
            value = captcha,
            onValueChange = {
              viewModel.captchaFlow.value = it
              viewModel.showCaptchaPlaceholder = true
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Captcha") },
            isError = !viewModel.isCaptchaValid,
            errorMessage = "Please enter a captcha word",
            keyboardOptions = KeyboardOptions(
              imeAction = if (!viewModel.useCaptchaVerification) ImeAction.Done else ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
              onDone = { focusManager.clearFocus() },
              onNext = { focusManager.moveFocus(FocusDirection.Next) },
            ),
          )
        }
        // The verification field is shown independently of the captcha field; a null value is
        // shown as an empty string.
        if (viewModel.useCaptchaVerification) {
          ThinHeader(
            translate("hra.enroll.captchaVerification.title"),
            modifier = Modifier.offset(x = -(16.dp)),
          )
          Text(translate("hra.enroll.captchaVerification.info"), modifier = Modifier.fillMaxWidth())
          OutlinedTextFieldWithError(
            value = viewModel.captchaVerification ?: "",
            onValueChange = { viewModel.captchaVerification = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Verification") },
            isError = !viewModel.isCaptchaVerificationValid,
            errorMessage = "Please enter a verification word",
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
          )
        }
        // On success a toast is shown and this screen is popped; on failure the callback's
        // argument is shown through toString as a toast and the form stays.
        Button(
          onClick = {
            viewModel.submitEnrollment({
              showToast("Enrollment Successful", 1)
              findNavController().popBackStack()
            }) {
              showToast(it.toString(), 1)
            }
          },
          modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(top = 8.dp, bottom = 16.dp),
          enabled = viewModel.enableSubmitButton,
          shape = RoundedCornerShape(50),
        ) {
          Text("Submit")
        }
      }
    }
    // The disable sheet is shown only while the model's dialog state is DisableTOTP; the sheet's
    // dismiss and cancel actions call closeTotpDisableDialog to leave that state.
    if (state.dialog == UpdateSecurityInfoViewModel.Dialog.DisableTOTP) {
      TOTPDisableBottomSheet(viewModel, totpModel)
    }
  }

  /**
   * Dismissing by back press or by tapping outside is blocked while a disable request is in
   * flight, matching the disabled Cancel button.
   */
  @Composable
  fun TOTPDisableBottomSheet(model: UpdateSecurityInfoViewModel, totpModel: TotpSecurityInfoViewModel) {
    val totpState by totpModel.state.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // While the TOTP model is loading, the whole sheet is left out of composition; it reappears
    // once loading ends if the dialog state is still set.
    if (totpState.loading) return

    AdaptiveSheet(
      onDismissRequest = { model.closeTotpDisableDialog() },
      modifier = Modifier.fillMaxWidth(),
      title = { Text(translate("security.totp.disable.dialog.title")) },
      buttons = {
        Row {
          TextButton(
            onClick = { model.closeTotpDisableDialog() },
            enabled = !totpState.requestInFlight,
          ) {
            Text("Cancel")
          }
          // Enabled only when no request is running, the token has exactly tokenLength characters
          // and the password is not blank. For example, "12345" with a password stays disabled,
          // while "123456" enables it.
          TextButton(
            onClick = {
              totpModel.disableTotp(totpState.password, totpState.token) {
                // The context is looked up safely because the callback can run after the fragment
                // is detached; its argument is shown through toString.
                context?.showToast(it.toString())
              }
            },
            enabled = !totpState.requestInFlight &&
              totpState.token.length == tokenLength &&
              totpState.password.isNotBlank(),
          ) {
            Text(translate("security.totp.disable.dialog.buttons.disable"))
          }
        }
      },
      properties = DialogProperties(
        dismissOnBackPress = !totpState.requestInFlight,
        dismissOnClickOutside = !totpState.requestInFlight,
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false,
      ),
    ) {
      Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Text(
          translate("settings.totp.remove.message.1"),
          modifier = Modifier.padding(8.dp),
          textAlign = TextAlign.Start,
        )
        Text(
          translate("settings.totp.remove.message.2"),
          modifier = Modifier.padding(8.dp),
          textAlign = TextAlign.Start,
        )
        // For example, input "12a345" keeps "12", and "1234567" keeps "123456"; reaching six
        // digits clears focus and hides the keyboard.
        OneTimePassword(
          value = totpState.token,
          onValueChange = { input ->
            // Keeps only the leading digits, capped at the token length
            val token = input.takeWhile { it.isDigit() }.take(tokenLength)
            totpModel.onTokenInput(token)
            if (token.length == tokenLength) {
              focusManager.clearFocus()
              keyboardController?.hide()
            }
          },
          modifier = Modifier.padding(8.dp).fillMaxWidth(),
          enabled = !totpState.requestInFlight,
          isError = totpState.invalidToken,
          length = tokenLength,
          textStyle = MaterialTheme.typography.h5.copy(fontSize = 24.sp),
          keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next,
          ),
          keyboardActions = KeyboardActions(onNext = {
            focusManager.clearFocus()
            keyboardController?.hide()
          }),
        )
        // Password edits go straight to the TOTP model, which also decides when invalidPassword
        // marks the field as an error.
        OutlinedPasswordField(
          value = totpState.password,
          onValueChange = { totpModel.onPasswordInput(it) },
          modifier = Modifier.padding(8.dp).fillMaxWidth(),
          enabled = !totpState.requestInFlight,
          label = { Text("Password") },
          isError = totpState.invalidPassword,
        )
      }
    }
  }

  companion object {}
}
