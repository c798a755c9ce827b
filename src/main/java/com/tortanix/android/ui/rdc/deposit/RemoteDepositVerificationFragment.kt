/*
 * Shows the final review screen of a remote check deposit and submits it. On view creation it
 * loads the disclosure list to decide whether the disclaimer button appears, then resumes any
 * processed submission the DepositProcessTracker already holds. Meanwhile bindDepositDetails fills
 * the description, account suffix, amount and check images from the tracker and DepositInfoStore.
 * Confirming the dialog resets the tracker's submission and starts a new one.
 * handleProcessedSubmission collects its flow, navigating to the success screen or showing an
 * error alert, and isSubmitting blocks a second confirmation until a result or a cancel arrives.
 */
package com.tortanix.android.ui.rdc.deposit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.tortanix.android.AppDirections
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.app.setTranslatedText
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.networking.stores.deposit.DepositSubmission
import com.tortanix.android.networking.stores.deposit.model.request.RemoteDepositSubmitProcessedCheckRequest
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositSuffixInfo
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositUploadResponse
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import com.tortanix.android.utils.MFragment
import app.databinding.RemoteDepositVerificationBinding
import formatting.CurrencyFormatter
import app.helpers.AlertAction
import androidx.lifecycle.lifecycleScope
import app.helpers.navigate
import app.helpers.showAlert
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.helpers.formatCurrency

class RemoteDepositVerificationFragment : MFragment<RemoteDepositVerificationBinding>() {
    private val appConfig: AppConfig by inject()
    private val depositProcessTracker: DepositProcessTracker by inject()
    private val disclosureStore: DisclosureStore by inject()
    private val accountSummaryStore: AccountSummaryStore by inject()
    private val depositInfoStore: DepositInfoStore by inject()

    private var depositAccounts: List<RemoteDepositSuffixInfo>? = null
    /**
     * Set in bindDepositDetails from the chosen account and later sent, as a string, as the
     * request suffix.
     */
    private var suffixNumber = 0
    /**
     * Set when the confirm dialog opens; cleared on Cancel or when a success or error result
     * arrives.
     */
    private var isSubmitting = false

    /**
     * Read once when the fragment is constructed, so the tracker must already hold an amount; a
     * null amount throws here.
     */
    private val amount: Double = depositProcessTracker.depositInfo.amount!!.toDouble()
    private val description: String? = depositProcessTracker.depositInfo.description

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title =
            translate("mobile.rdc.verification.title")

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().ncuaImage.isVisible = appConfig.showAuditImages

        // Both branches end in resumeProcessedDeposit, so a failed disclosure load only leaves the
        // disclaimer button at its layout default visibility.
        viewLifecycleOwner.lifecycleScope.launch {
            getBinding().networkOverlay.loading = true

            when (val result = disclosureStore.disclosureList.getData()) {
                is Try.Success -> {
                    getBinding().rdcVerificationDisclaimerButton.isVisible =
                        result.success.find { it == Disclosure.RemoteDeposit } != null
                    resumeProcessedDeposit()
                }

                is Try.Error -> resumeProcessedDeposit()
            }
        }

        // Called from onViewCreated itself, not from the coroutine, so the details are bound
        // whatever the disclosure result is.
        bindDepositDetails()
    }

    // Picks up a submission that is already in progress; otherwise just hides the loading overlay.
    private fun resumeProcessedDeposit() {
        if (depositProcessTracker.depositSubmission is DepositSubmission.ProcessedDepositSubmission) {
            handleProcessedSubmission(
                depositProcessTracker.depositSubmission as DepositSubmission.ProcessedDepositSubmission
            )
        } else {
            getBinding().networkOverlay.loading = false
        }
    }

    private fun bindDepositDetails() {
        val suffixIndex = depositProcessTracker.depositInfo.suffixIndex

        // Null, empty or whitespace-only descriptions such as "  " hide the row instead of showing
        // an empty line.
        if (description?.trim().isNullOrBlank().not()) {
            getBinding().rdcVerificationDescription.line2Text = description.orEmpty()
        } else {
            getBinding().rdcVerificationDescription.visibility = View.GONE
        }

        // Requires a loaded inquiry response. suffixIndex picks the account by position, so an
        // index of 1 selects the second account, and an index outside the list throws.
        depositAccounts = depositInfoStore.inquiryResponse!!.depositAccounts
        val suffix = depositAccounts!![suffixIndex].toString()
        // The displayed text comes from the account's toString, while the request uses suffix
        // parsed as an Int; a non-numeric suffix throws NumberFormatException here.
        suffixNumber = depositAccounts!![suffixIndex].suffix.toInt()

        getBinding().rdcVerificationSuffix.line2Text = suffix
        getBinding().rdcVerificationAmount.line2Text =
            formatCurrency(amount, true)

        loadCheckImages()

        getBinding().rdcVerificationDepositButton.setOnClickListener {
            showConfirmDialog()
        }
        getBinding().rdcVerificationDepositButton.setTranslatedText("checkDeposit.deposit.confirm.title")

        getBinding().rdcVerificationDisclaimerButton.setOnClickListener {
            showDisclaimer()
        }
        getBinding().rdcVerificationDisclaimerButton.line1Text = translate("checkDeposit.deposit.disclaimer.title")
    }

    /**
     * Both images come from the preprocessing response, which must be non-null by the time the
     * view is bound.
     */
    private fun loadCheckImages() {
        getBinding().rdcVerificationCheckFront.setImageBitmap(
            CurrencyFormatter.decodeBitmap(
                depositProcessTracker.preProcessResponse!!.frontImage,
                2
            )
        )
        getBinding().rdcVerificationCheckBack.setImageBitmap(
            CurrencyFormatter.decodeBitmap(
                depositProcessTracker.preProcessResponse!!.backImage,
                2
            )
        )
    }

    private fun showConfirmDialog() {
        // Guards against a second tap opening another dialog or starting a duplicate submission
        // while one is pending.
        if (isSubmitting) return
        isSubmitting = true

        // The confirmation text is built from the values already on screen, so it matches exactly
        // what the user reviewed.
        val amountText = getBinding().rdcVerificationAmount.line2Text
        val suffixText = getBinding().rdcVerificationSuffix.line2Text
        showAlert(
            title = translate("checkDeposit.deposit.confirm.button"),
            message =
            "Deposit $amountText to suffix $suffixText? By tapping deposit you signify that you agree to the deposit disclaimer.",
            cancelable = false,
            positiveButton = AlertAction("Deposit") { _, _ ->
                depositProcessTracker.resetDepositSubmission()
                // The tracker's submission is reset first, then submitDeposit starts a new one and
                // hands it to handleProcessedSubmission.
                submitDeposit()
            },
            negativeButton = AlertAction("Cancel") { _, _ ->
                isSubmitting = false
            }
        )
    }

    private fun showDisclaimer() {
        navigate(
            AppDirections.disclosurePage(
                agreeOnly = true,
                agreementRequired = false,
                disclosureId = Disclosure.RemoteDeposit,
                agreeText = "Okay",
            )
        )
    }

    fun submitDeposit() {
        // The amount is sent as the tracker's original value, not the Double used for display,
        // together with the preprocessing uuid and the numeric suffix chosen earlier.
        val request =
            RemoteDepositSubmitProcessedCheckRequest(
                uuid = depositProcessTracker.preProcessResponse!!.uuid,
                amount = depositProcessTracker.depositInfo.amount!!,
                suffix = suffixNumber.toString(),
                description = depositProcessTracker.depositInfo.description,
            )
        handleProcessedSubmission(depositProcessTracker.submitProcessedDeposit(request))
    }


    private fun handleProcessedSubmission(submission: DepositSubmission.ProcessedDepositSubmission) {
        getBinding().networkOverlay.loading = true
        // The flow is collected in the view lifecycle scope, so collection stops when the view is
        // destroyed. Success and error are checked separately; a result that is neither leaves the
        // loading overlay showing.
        submission.flo.onEach { result ->
            if (result.isSuccessful()) {
                val depositValue = result.success as RemoteDepositUploadResponse
                isSubmitting = false
                // Both stores are cleared before leaving, so screens reached afterwards do not
                // reuse data read before this deposit.
                accountSummaryStore.clear()
                depositInfoStore.clear()

                navigate(
                    DepositVerificationDirections.actionDepositVerificationToDepositSuccess(
                        amountEntered = depositValue.amountEntered,
                        amountHeld = depositValue.amountHeld
                    )
                )
            }
            if (result.isError()) {
                val error = result.error as TortanixError
                isSubmitting = false
                getBinding().networkOverlay.loading = false

                // Only the check-amount limit error gets a translated message with the maximum
                // check amount. The safe calls pass null to formatCurrency when no inquiry
                // response is held; every other error shows its toString.
                val message = when (error.codifiedErrorCode) {
                    APIErrorCode.RDC_CHECK_AMOUNT_LIMIT -> {
                        translate(
                            "mobile.rdc.limit.exceeds.check-amount",
                            formatCurrency(depositInfoStore.inquiryResponse?.accountMaximums?.maxCheckAmount),
                        )
                    }
                    else -> { error.toString()}
                }

                // The alert cannot be dismissed except through OK, which always navigates away, so
                // the user cannot retry from this screen.
                showAlert(
                    title = "Error",
                    message = message,
                    cancelable = false,
                    positiveButton =
                        AlertAction("OK") { _, _ ->
                            navigate(DepositVerificationDirections.action())
                        },
                )
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {}

    /**
     * Supplies the view binding that the MFragment base inflates in onCreateView and exposes
     * through getBinding.
     */
    override fun inflateBinding(inflater: LayoutInflater): RemoteDepositVerificationBinding {
        return RemoteDepositVerificationBinding.inflate(inflater)
    }
}
