/*
 * Shows the captured check images for a remote deposit and collects the deposit suffix, amount and
 * description before submitting. The loaded inquiry comes from DepositInfoStore, and every user
 * choice is written into the shared DepositProcessTracker.depositInfo, which the picker listener,
 * text watchers and validation all read. The screen switches between two states: the front image
 * centered with the back container shown, and a verified state where the image moves aside and the
 * input container fades in. Continue runs validateAndSubmit, then checkAmountAndSubmit, which
 * either submits straight away or first asks for confirmation in an alert.
 */
package com.tortanix.android.ui.rdc.deposit

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import com.tortanix.android.config.app.setTranslatedText
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.ui.generic.model.MRPickerData
import com.tortanix.android.ui.generic.model.MRPickerSelection
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import com.tortanix.android.utils.MFragment
import app.databinding.RemoteDepositFormBinding
import formatting.CurrencyFormatter
import app.helpers.formatCurrency
import androidx.core.widget.doAfterTextChanged
import app.helpers.AlertAction
import app.helpers.fadeIn
import app.helpers.fadeOut
import app.helpers.navigate
import app.helpers.setFragmentResultListeners
import helpers.setHideKeyboardOnDoneAction
import app.helpers.showAlert
import app.helpers.showToast
import helpers.toAmount
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import app.di.Color2

class RemoteDepositFormFragment : MFragment<RemoteDepositFormBinding>() {

    private val processTracker: DepositProcessTracker by inject()
    val depositInfoStore: DepositInfoStore by inject()

    /**
     * Read once when the fragment is constructed, and the !! throws if the store holds no inquiry,
     * so the inquiry must be loaded before this fragment is created.
     */
    val inquiryResponse = depositInfoStore.inquiryResponse!!

    var depositAccounts = inquiryResponse.depositAccounts

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back collapses the input form first; otherwise the captured check is discarded
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (getBinding().inputContainer.isVisible) showInputView() else discardCheck()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("mobile.rdc.form.title")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A picker result stores the chosen index as suffixIndex, refreshes the label, and returns
        // to the verified state so the input form is visible again.
        setFragmentResultListeners(arrayOf("MRPickerFragment")) { _, bundle ->
            bundle.getParcelable<MRPickerData>("selection")?.let {
                processTracker.depositInfo.suffixIndex = it.selection.index
                updateSuffixLabel()
                showCheckVerified()
            }
        }

        getBinding().apply {
            suffixPicker.setOnClickListener { showSuffixPicker() }
            retakeButton.setOnClickListener { discardCheck() }
            verifyImageButton.setOnClickListener { showCheckVerified() }
            formBackButton.setOnClickListener { showInputView() }
            formContinueButton.setOnClickListener { validateAndSubmit() }
        }

        // Runs before the text watchers below are attached, so restoring saved text here does not
        // write back into depositInfo.
        populateForm()

        getBinding().confirmationInfo.setTranslatedText("mobile.rdc.pre-process-confirmation-info")

        getBinding().amountLayout.hint = translate("checkDeposit.deposit.confirm.amount.label")
        getBinding().descriptionLayout.hint = translate("checkDeposit.deposit.confirm.description.label")

        // Each edit overwrites the tracker's values, so validation reads depositInfo rather than
        // the views.
        getBinding().amountText.doAfterTextChanged { processTracker.depositInfo.amount = it.toAmount() }
        getBinding().descriptionText.doAfterTextChanged { processTracker.depositInfo.description = it.toString() }

    }

    /**
     * Needs a preprocess response, because the !! calls throw without one. Saved amount and
     * description are restored so that returning to this screen keeps earlier input.
     */
    private fun populateForm() {
        getBinding().checkFrontImage.setImageBitmap(
            CurrencyFormatter.decodeBitmap(processTracker.preProcessResponse!!.frontImage, 2)
        )
        getBinding().checkBackImage.setImageBitmap(
            CurrencyFormatter.decodeBitmap(processTracker.preProcessResponse!!.backImage, 2)
        )

        if (processTracker.depositInfo.amount != null) getBinding().amountText.setText(processTracker.depositInfo.amount.toString())
        if (processTracker.depositInfo.description != null) getBinding().descriptionText.setText(processTracker.depositInfo.description)

        updateSuffixLabel()
        getBinding().amountText.setHideKeyboardOnDoneAction()
    }

    /**
     * Clears both image byte arrays and the preprocess response before popping, so a retake starts
     * without the old capture.
     */
    fun discardCheck() {
        processTracker.depositInfo.checkFrontBytes = null
        processTracker.depositInfo.checkBackBytes = null
        processTracker.preProcessResponse = null
        findNavController().popBackStack()
    }

    /**
     * Resets the tracker's submission state before navigating to the verification destination.
     */
    fun submitDeposit() {
        processTracker.resetDepositSubmission()
        navigate(RemoteDepositFragmentDirections.toDepositVerification())
    }

    /**
     * A suffixIndex of -1 means no choice yet and shows the placeholder; otherwise the account at
     * that index is shown, which assumes the index is within depositAccounts. Nothing changes when
     * the list is empty.
     */
    fun updateSuffixLabel() {
        if (depositAccounts.isNotEmpty()) {
            if (processTracker.depositInfo.suffixIndex == -1) getBinding().suffixPicker.line2Text = "Select a suffix"
            else {
                getBinding().suffixPicker.line2Text = depositAccounts[processTracker.depositInfo.suffixIndex].toString()
            }
        }

    }

    fun showSuffixPicker() {
        val data = MRPickerData(translate("mobile.rdc.form.choose-suffix"))
        data.addItems(
            null,
            depositAccounts.map { it.toString() },
        )
        // Passes the current suffixIndex, which may still be -1, as the selection in section 0.
        data.selection = MRPickerSelection(0, processTracker.depositInfo.suffixIndex)
        navigate(RemoteDepositFragmentDirections.toTortanixPicker(data))
    }

    /**
     * Cannot be dismissed by tapping outside; Continue submits the deposit, while Cancel only
     * closes the alert and leaves the form as it is.
     */
    fun showAmountWarning(message: String) {
        showAlert(
            title = "Amount Verification",
            message = message,
            cancelable = false,
            positiveButton = AlertAction("Continue") { _, _ -> submitDeposit() },
            negativeButton = AlertAction("Cancel")
        )
    }

    fun showCheckVerified() {
        // Animates the image moving aside and the containers fading
        TransitionManager.beginDelayedTransition(getBinding().checkFrontImage.parent as ViewGroup)
        // START gravity moves the front image aside while the delayed transition animates the
        // change; showInputView reverses it with CENTER.
        getBinding().checkFrontImage.layoutParams = (getBinding().checkFrontImage.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.START
        }
        getBinding().verifyCheckMark.fadeIn()
        getBinding().backContainer.fadeOut()
        getBinding().inputContainer.fadeIn()
        getBinding().checkFrontImage.setBackgroundResource(Color2.fingerprint_success)
    }

    fun showInputView() {
        TransitionManager.beginDelayedTransition(getBinding().checkFrontImage.parent as ViewGroup)
        getBinding().checkFrontImage.layoutParams = (getBinding().checkFrontImage.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
        }
        getBinding().backContainer.fadeIn()
        getBinding().inputContainer.fadeOut()
        getBinding().verifyCheckMark.fadeOut()
        getBinding().checkFrontImage.setBackgroundResource(Color2.background_gray)

    }

    /**
     * Checks run in order and stop at the first failure: suffix chosen, amount at least 0.01,
     * amount not above maxCheckAmount. For example, 0.005 fails the second check, and 1500 with a
     * 1000 maximum shows the limit toast with the formatted maximum. Only when all pass does
     * checkAmountAndSubmit run.
     */
    fun validateAndSubmit() {

        getBinding().amountText.setHideKeyboardOnDoneAction()

        if (processTracker.depositInfo.suffixIndex == -1) showToast("Please select a suffix to deposit into", Toast.LENGTH_LONG)
        else if (processTracker.depositInfo.amount == null || (processTracker.depositInfo.amount?.toDouble() ?: 0.0) < 0.01) showToast("Please enter a valid amount greater than zero", Toast.LENGTH_LONG)
        else if (processTracker.depositInfo.amount != null && inquiryResponse.accountMaximums.maxCheckAmount != null && processTracker.depositInfo.amount!! > inquiryResponse.accountMaximums.maxCheckAmount) {
            showToast(translate("mobile.rdc.limit.exceeds.check-amount", formatCurrency(inquiryResponse.accountMaximums.maxCheckAmount)), Toast.LENGTH_LONG)
        } else {
            checkAmountAndSubmit()
        }
    }

    /**
     * At most one warning is shown: unread amount first, then a mismatch, then the remaining
     * limit. For example, a read amount of 120 against an entered 100 gives the mismatch warning.
     * Continue in any of these alerts still submits.
     */
    fun checkAmountAndSubmit() {
        if (processTracker.preProcessResponse!!.amount == null) showAmountWarning(
            "Our image processor was unable to read the amount on your check.  You may still deposit your check, but the entire amount will be held until a teller has reviewed your deposit"
        )
        else if (processTracker.preProcessResponse!!.amount!!.compareTo(processTracker.depositInfo.amount) != 0) showAmountWarning(
            "The amount that you entered did not match the amount determined by our image processing system.  You may still deposit your check, but the entire amount will be held until a teller has reviewed your deposit"
        )
        else if (isOverMaxAmount()) showAmountWarning(translate("mobile.rdc.limit.exceeds.remaining"))
        else submitDeposit()
    }

    /**
     * Returns true only when an amount is set and is strictly greater than maxAmount(), so an
     * amount equal to the maximum passes.
     */
    fun isOverMaxAmount(): Boolean {
        val amount = processTracker.depositInfo.amount
        return amount != null && amount.compareTo(inquiryResponse.maxAmount()) > 0
    }

    /**
     * Inflates the generated binding for this form's layout for the base fragment.
     */
    override fun inflateBinding(inflater: LayoutInflater): RemoteDepositFormBinding {
        return RemoteDepositFormBinding.inflate(inflater)
    }

    companion object
}
