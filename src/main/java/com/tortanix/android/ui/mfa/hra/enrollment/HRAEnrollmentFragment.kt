/*
 * Renders an enrollment form in Compose inside a fragment. The form lets the user pick a security
 * image from a bottom sheet, enter email contact details, answer challenge questions and fill in
 * captcha fields, then submits everything through the view model. onCreateView publishes a result
 * of 0 under "HRAEnrollment" before anything else, and closeWithResult replaces it with -1 only
 * after a successful submit. Content switches on viewModel.viewState between a loading overlay, an
 * error overlay whose retry resets state, and the form itself. Each form section is guarded by a
 * view model flag or list, and every input callback writes straight back into the view model
 * property that the next composition reads.
 */
package com.tortanix.android.ui.mfa.hra.enrollment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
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
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.helpers.showToast
import app.result.ResultState
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.mfa.model.ChallengeQuestionState
import theme.AppThemeColors
import theme.AppTheme
import theme.setTortanixContent
import ui.components.ChallengeQuestion
import ui.components.HRAImageCard
import ui.components.FontAwesomeIcon
import ui.components.TortanixOverlay
import components.headers.ThinHeader
import ui.components.material.ModalBottomSheet
import ui.components.material.OutlinedTextFieldWithError
import ui.components.material.SheetController
import ui.effects.appPlaceholder
import ui.hra.enrollment.EnrollmentComposables
import icons.AppIcon
import com.tortanix.android.ui.mfa.hra.enrollment.model.HRAEnrollmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment screen for HRAEnrollment.
 * Hosts a ComposeView and acts as the integration surface between navigation and ViewModel.
 */
class HRAEnrollmentFragment : Fragment() {
    // Fragment-scoped ViewModel instance provides state for HRAEnrollmentFragment.
    private val viewModel: HRAEnrollmentViewModel by viewModel()

    /**
     * Sets the action bar title and stores a default result, then returns a ComposeView whose
     * content is chosen from viewState. The host activity must be an AppCompatActivity, because
     * the cast throws otherwise.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("page.title.hra.enroll")
        // A result of 0 is stored first so a caller that leaves without a successful submit still
        // receives one. setFragmentResult replaces any earlier value under the same key, so the -1
        // from closeWithResult overrides this one.
        val enrollResult = bundleOf("result" to 0)
        setFragmentResult("HRAEnrollment", enrollResult)
        
        // Render reusable content
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // Message is treated as loading and shows only a spinner overlay. onRetry sets
                // Message to return here. Failure shows the error overlay with a retry action, and
                // every other state, including success, shows the form.
                when (val viewState = viewModel.viewState) {
                    is ResultState.Message -> TortanixOverlay(isLoading = true)
                    is ResultState.Failure -> errorOverlay(viewState.error)
                    else -> enrollmentPage()
                }
            }
        }
    }

    /**
     * refreshData runs after the view exists, so the first composition shows whatever state the
     * view model already holds until the refresh changes it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.refreshData()
    }

    /**
     * Builds the bottom sheet host and decides whether it starts open. The sheet starts expanded
     * only when image selection is enabled and no image has been chosen yet, so the user is
     * prompted at once. With skipHalfExpanded the sheet moves only between hidden and fully
     * expanded. Both the sheet content and the form receive the SheetController from
     * ModalBottomSheet so they can hide or show it.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun enrollmentPage() {
        Surface {
            val imageSelectState = rememberModalBottomSheetState(
                initialValue = if (viewModel.useImageSelect && viewModel.securityImage == null) ModalBottomSheetValue.Expanded
                               else ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true
            )
            ModalBottomSheet(
                sheetContent = { imageSelectSheetContent(this) },
                sheetState = imageSelectState,
                dragHandle = EnrollmentComposables.modalBottomSheetContent
            ) { enrollmentFormContent(this) }
        }
    }

    /**
     * Shows an explanatory line above a scrollable grid of selectable security images.
     */
    @Composable
    private fun imageSelectSheetContent(sheet: SheetController) {
        Text(
            text = translate("hra.enroll.image.info"),
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
            textAlign = TextAlign.Center
        )

        // Adaptive columns fit as many 75dp cells as the width allows. For example, a 320dp grid
        // minus 16dp of content padding leaves 304dp, and with 8dp spacing that gives
        // (304+8)/(75+8) ≈ 3.7, so 3 columns.
        rememberLazyGridState().let { lazyGridState ->
            // Image grid
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = 75.dp),
                state = lazyGridState,
                contentPadding = PaddingValues(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                // Consume leftover scroll so the grid does not drag the sheet
                modifier = Modifier.nestedScroll(object : NestedScrollConnection {
                    // Returning all of the available offset claims any scroll the grid could not
                    // use itself. When the grid is already at its top or bottom, a further drag is
                    // therefore not passed up to the sheet and does not move it.
                    override fun onPostScroll(
                        consumed: Offset,
                        available: Offset,
                        source: NestedScrollSource
                    ): Offset = available
                }),
            ) {
                buildImageGrid(sheet)
            }
        }
    }

    /**
     * Adds one card per security image, keyed by id, so ids must be unique or the lazy grid
     * throws. Each image's Base64 content is decoded with default flags and then turned into a
     * bitmap. Content that BitmapFactory cannot decode becomes a transparent painter instead of
     * failing. Tapping a card stores the image in the view model, which the form then shows, and
     * hides the sheet.
     */
    private fun LazyGridScope.buildImageGrid(sheet: SheetController) {
        viewModel.securityImages
            .let { securityImages ->
                items(securityImages, key = { it.id }) { image ->
                    val imageBytes = Base64.decode(image.content, 0)
                    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    val imagePainter = bitmap?.let { BitmapPainter(it.asImageBitmap()) } ?: ColorPainter(Color.Transparent)
                    HRAImageCard(
                        imagePainter,
                        onClick = {
                            viewModel.securityImage = image
                            sheet.hide()
                        }
                    )
                }
            }
    }

    /**
     * Lays out the form sections in a vertically scrolling column, showing a section only when its
     * view model condition holds, and ends with the submit button.
     */
    @Composable
    private fun enrollmentFormContent(sheet: SheetController) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // One focus manager is shared by every field, so Done clears focus and Next moves to
            // the following field.
            val focusManager = LocalFocusManager.current

            if (viewModel.useImageSelect) {
                ThinHeader(
                    text = translate("hra.enroll.image.title"),
                    modifier = Modifier.offset(x = -16.dp)
                )

                // A freshly chosen image takes priority. Without one, the preview falls back to
                // the raw bytes held in viewModel.imageData.
                val selectedImage = viewModel.securityImage
                val selectedImageBytes = selectedImage?.let {
                    Base64.decode(it.content, 0)
                } ?: viewModel.imageData

                // Bytes that BitmapFactory cannot decode yield null, which becomes a transparent
                // painter so the card still renders at its size.
                BitmapFactory.decodeByteArray(
                    /* data = */ selectedImageBytes,
                    /* offset = */ 0,
                    /* length = */ selectedImageBytes.size
                ).run {
                    if (this != null) asImageBitmap().let(::BitmapPainter)
                    else ColorPainter(Color.Transparent)
                }.let { selectedImagePainter ->
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(10))
                            .clickable { sheet.show() },
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        HRAImageCard(
                            selectedImagePainter,
                            Modifier.size(96.dp),
                            onClick = { sheet.show() }
                        )

                        FontAwesomeIcon(
                            AppIcon.AngleRight,
                            size = 24.dp,
                            style = AppTheme.iconStyle,
                            color = AppThemeColors.iconColor,
                            onClick = { sheet.show() }
                        )
                    }
                }
            }

            if (viewModel.useEmailAuth) {
                ThinHeader(
                    text = translate("hra.enroll.contact.title"),
                    modifier = Modifier.offset(x = -16.dp)
                )

                Text(
                    translate("hra.enroll.contact.info"),
                    Modifier.fillMaxWidth()
                )

                // A null address is shown as an empty field, and the error state comes from the
                // view model's own validity check.
                viewModel.emailAddress.also { emailAddress ->

                    OutlinedTextFieldWithError(
                        value = emailAddress ?: "",
                        onValueChange = ::updateEmailAddress,
                        modifier = Modifier.fillMaxWidth(),
                        label = EnrollmentComposables.emailAddressLabelFirst,
                        isError = !viewModel.isEmailValid,
                        errorMessage = "Please enter a valid email address",
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                    )
                }

                // The description field ends input with Done and clears focus, since it is the
                // last field in this section.
                viewModel.emailDescription.also { emailDescription ->
                    OutlinedTextFieldWithError(
                        value = emailDescription ?: "",
                        onValueChange = ::updateEmailDescription,
                        modifier = Modifier.fillMaxWidth(),
                        label = EnrollmentComposables.emailAddressLabelSecond,
                        isError = !viewModel.emailDescriptionIsNotBlank,
                        errorMessage = "Email description cannot be blank",
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
                    )
                }
            }

            // Available question options are the server-provided list plus, when custom questions
            // are allowed, one extra translated entry for a custom question. The list is rebuilt
            // on every composition, and it stays empty if challengeInfo is null.
            if (viewModel.challengeQuestions.isNotEmpty()) {
                val availableQuestions = mutableListOf<String>()
                viewModel.challengeInfo?.let { challengeInfo ->
                    availableQuestions.addAll(challengeInfo.questions)
                    if (challengeInfo.allowCustomChallengeQuestions)
                        availableQuestions.add(translate("hra.enroll.challengeQuestion.customQuestionOption"))
                }
                // Each question state is shown with its index and the shared option list. The
                // lambda reports whether the question's text is repeated in another slot.
                viewModel.challengeQuestions.forEachIndexed { index, question ->
                    ChallengeQuestion(index, availableQuestions, question) { hasDuplicateQuestion(question) }
                }
            }

            if (viewModel.useCaptcha) {
                ThinHeader(
                    text = translate("hra.enroll.captcha.title"),
                    modifier = Modifier.offset(x = -16.dp)
                )

                Text(
                    translate("hra.enroll.captcha.info"),
                    Modifier.fillMaxWidth()
                )

                // The captcha preview bytes are decoded the same way as the images, with
                // undecodable bytes giving a transparent painter. showCaptchaPlaceholder controls
                // the placeholder effect drawn over the image.
                viewModel.captchaPreviewData.also {
                    BitmapFactory.decodeByteArray(
                        /* data = */ it,
                        /* offset = */ 0,
                        /* length = */ it.size
                    ).run {
                        if (this != null) asImageBitmap().let(::BitmapPainter)
                        else ColorPainter(Color.Transparent)
                    }.let { captchaPreview ->
                        Image(
                            colorFilter = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 64.dp)
                                .appPlaceholder(viewModel.showCaptchaPlaceholder),
                            painter = captchaPreview,
                            contentScale = ContentScale.Fit,
                            contentDescription = null
                        )
                    }

                    // collectAsState subscribes to captchaFlow, so a value written by
                    // updateCaptcha recomposes this field with the new text.
                    val captcha by viewModel.captchaFlow.collectAsState()

                    // The keyboard action depends on what follows. With a verification field
                    // below, the action is Next and moves focus there; otherwise it is Done and
                    // clears focus.
                    OutlinedTextFieldWithError(
                        value = captcha,
                        onValueChange = ::updateCaptcha,
                        modifier = Modifier.fillMaxWidth(),
                        label = EnrollmentComposables.captchaLabel,
                        isError = !viewModel.isCaptchaValid,
                        errorMessage = "Please enter a captcha word",
                        keyboardOptions = KeyboardOptions(
                            imeAction = if (!viewModel.useCaptchaVerification) ImeAction.Done else ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = { focusManager.clearFocus() },
                            onNext = { focusManager.moveFocus(FocusDirection.Next) }
                        )
                    )
                }
            }

            if (viewModel.useCaptchaVerification) {
                ThinHeader(
                    text = translate("hra.enroll.captchaVerification.title"),
                    modifier = Modifier.offset(x = -16.dp)
                )

                Text(
                    translate("hra.enroll.captchaVerification.info"),
                    Modifier.fillMaxWidth()
                )

                // The verification word is a plain nullable property shown as empty when null.
                // Unlike the captcha, it is not backed by a flow.
                viewModel.captchaVerification.also { captchaVerification ->
                    OutlinedTextFieldWithError(
                        value = captchaVerification ?: "",
                        onValueChange = ::updateCaptchaVerification,
                        modifier = Modifier.fillMaxWidth(),
                        label = EnrollmentComposables.captchaPlaceholder,
                        isError = !viewModel.isCaptchaVerificationValid,
                        errorMessage = "Please enter a verification word",
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
                    )
                }
            }

            // Whether submit is allowed is decided entirely by the view model's
            // enableSubmitButton.
            Button(
                onClick = ::submit,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .padding(top = 8.dp, bottom = 16.dp),
                enabled = viewModel.enableSubmitButton,
                shape = RoundedCornerShape(50),
                content = EnrollmentComposables.submitButtonLabel
            )
        }
    }

    /**
     * Shows the error overlay for the given error, which may be null, with a retry action wired to
     * onRetry.
     */
    @Composable
    private fun errorOverlay(e: TortanixError?) {
        TortanixOverlay(e, onRetry = ::onRetry)
    }

    /**
     * Invalidates the view model's data and then sets viewState to Message, so the screen switches
     * back to the loading overlay.
     */
    private fun onRetry() {
        viewModel.invalidateData()
        viewModel.viewState = ResultState.Message()
    }

    private fun updateCaptchaVerification(value: String) {
        viewModel.captchaVerification = value
    }

    /**
     * Hands submission to the view model. On success the screen closes with a result, and on error
     * a toast is shown instead.
     */
    private fun submit() {
        viewModel.submitEnrollment(
            onSuccess = ::onSubmitSuccess,
            onError = ::showSubmitError
        )
    }

    private fun onSubmitSuccess() {
        closeWithResult()
    }

    /**
     * The toast text is the error's toString, shown for the long duration.
     */
    private fun showSubmitError(error: TortanixError) {
        showToast(error.toString(), Toast.LENGTH_LONG)
    }

    private fun updateEmailAddress(value: String) {
        viewModel.emailAddress = value
    }

    private fun updateEmailDescription(value: String) {
        viewModel.emailDescription = value
    }

    /**
     * Besides storing the typed text, this turns on the placeholder effect over the captcha
     * preview on every keystroke.
     */
    private fun updateCaptcha(value: String) {
        viewModel.captchaFlow.value = value
        viewModel.showCaptchaPlaceholder = true
    }

    /**
     * Counts every question slot with the same question text, including this one, so more than one
     * means a duplicate. For example, with questions A, B, A both A slots report true and B
     * reports false.
     */
    private fun hasDuplicateQuestion(question: ChallengeQuestionState) =
        viewModel.challengeQuestions.count { it.question == question.question } > 1

    /**
     * Overwrites the default 0 result with -1 under the same key, then leaves the screen with
     * navigateUp.
     */
    private fun closeWithResult() {
        val result = bundleOf("result" to -1)
        setFragmentResult("HRAEnrollment", result)
        findNavController().navigateUp()
    }

    companion object
}
