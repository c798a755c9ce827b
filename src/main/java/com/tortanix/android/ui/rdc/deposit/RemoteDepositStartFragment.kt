/*
 * Runs the first step of a remote check deposit. It shows the front and back check captures held
 * in depositProcessTracker.depositInfo and opens the camera screen for either side. Once both
 * images exist, it sends a pre-process request and collects that request's flow to either move on
 * to the deposit form or show an error. onCreate resets the tracked submission and registers the
 * "RemoteDepositForm" result listener, onViewCreated wires the screen, and onResume refreshes the
 * images. The submitting flag and the tracker's submission state decide whether a request is sent,
 * resumed or skipped.
 */
package com.tortanix.android.ui.rdc.deposit

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.databinding.RemoteDepositStartBinding
import app.helpers.AlertAction
import app.helpers.navigate
import app.helpers.showAlert
import app.helpers.showToast
import androidx.lifecycle.lifecycleScope
import formatting.CurrencyFormatter
import com.tortanix.android.AppDirections
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.app.setTranslatedText
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.APIErrorCode
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.networking.stores.deposit.DepositSubmission
import com.tortanix.android.networking.stores.deposit.model.request.RemoteDepositPreProcessRequest
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositInquiryResponse
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositPreProcessResponse
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import com.tortanix.android.utils.MFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import java.math.BigDecimal

class RemoteDepositStartFragment : MFragment<RemoteDepositStartBinding>(), View.OnClickListener {
    private val appConfig: AppConfig by inject()
    private val depositProcessTracker: DepositProcessTracker by inject()
    private val depositInfoStore: DepositInfoStore by inject()

    /**
     * Read once when the fragment instance is constructed, so DepositInfoStore must already hold
     * an inquiry response or the !! throws. Here it only decides whether the limits button is
     * shown.
     */
    val inquiryResponse: RemoteDepositInquiryResponse = depositInfoStore.inquiryResponse!!

    /**
     * Set in submitPreProcess and cleared in both branches of collectResult; while true, further
     * Next taps send nothing.
     */
    private var submitting: Boolean = false

    /**
     * Android's RESULT_OK is -1 and RESULT_CANCELED is 0, and getInt returns 0 for a missing key.
     * So a bundle without "result" takes the cancel branch, and any value other than -1, 0 or 5000
     * is ignored.
     */
    private fun onDepositFlowResult(requestKey: String, bundle: Bundle) {
        when (bundle.getInt("result")) {
            Activity.RESULT_OK -> {
                depositProcessTracker.initNewDeposit()
                findNavController().navigateUp()
            }

            // Stays on this screen but drops both captures and the stored pre-process response, so
            // the next attempt needs new photos.
            Activity.RESULT_CANCELED -> {
                clearCapturedImages()
            }

            // Handled exactly like RESULT_OK: the tracker starts a new deposit and this screen is
            // popped.
            5000 -> {
                depositProcessTracker.initNewDeposit()
                findNavController().navigateUp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the result listener is registered and before setupView checks the tracker
        // for a pending pre-process submission.
        depositProcessTracker.resetDepositSubmission()

        setFragmentResultListener("RemoteDepositForm") { requestKey, bundle ->
            onDepositFlowResult(requestKey, bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (activity as AppCompatActivity).supportActionBar?.setTitle(translate("mobile.rdc.title"))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the captured bytes so photos taken on the camera screen appear on return.
        updateCheckImages()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without any camera the overlay shows the no-camera message, but the rest of the setup
        // still runs.
        if (!requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            getBinding().networkOverlay.noDataMessageText = translate("mobile.rdc.error.no-camera")
            getBinding().networkOverlay.noData = true
        }

        setupView()

        getBinding().checkFrontLayout.setOnClickListener(this)
        getBinding().checkBackLayout.setOnClickListener(this)

        if (inquiryResponse.hasLimits()) {
            getBinding().viewLimitsButton.setOnClickListener { onViewLimitsClicked(it) }
            getBinding().viewLimitsButton.setTranslatedText("mobile.rdc.limit.button.label")
        } else {
            getBinding().viewLimitsButton.visibility = View.GONE
        }

        // Next only sends a request through submitIfReady, which needs both sides captured.
        getBinding().nextButton.setOnClickListener { onTakePictureClicked(it) }

        getBinding().takePictureFrontPrompt.setTranslatedText("Take Picture of Check")
        getBinding().takePictureBackPrompt.setTranslatedText("Take Picture of Check")
    }

    private fun onViewLimitsClicked(it: View) {
        navigate(DepositFragmentDirections.actionStartDepositToDepositLimits())
    }

    private fun onTakePictureClicked(it: View) {
        submitIfReady()
    }

    private fun setupView() {
        if (appConfig.showAuditImages) {
            getBinding().ncuaImage.visibility = View.VISIBLE
        }

        updateCheckImages()

        getBinding().remoteDepositCheckFrontLabel.setTranslatedText("business.deposit.scan.review.frontlabel")
        getBinding().remoteDepositCheckBackLabel.setTranslatedText("business.deposit.scan.review.backlabel")

        // On the first visit the instructions disclosure is shown and marked seen. On later
        // visits, if the tracker still holds a PreProcessDepositSubmission, its flow is collected
        // again instead of sending a new request.
        if (!depositInfoStore.hasSeenInstructions) {
            showInstructions()
        } else if (depositProcessTracker.depositSubmission is DepositSubmission.PreProcessDepositSubmission) {
            preProcessSubmission(
                depositProcessTracker.depositSubmission
                        as DepositSubmission.PreProcessDepositSubmission
            )
        }
    }

    override fun onClick(view: View) {
        // Matches the clicked view by identity against the two capture layouts; any other view
        // does nothing.
        when (view) {
            getBinding().checkFrontLayout -> {
                openCapture(false)
            }

            getBinding().checkBackLayout -> {
                openCapture(true)
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater) = RemoteDepositStartBinding.inflate(inflater)

    /**
     * isBackImage is passed to the camera destination: false for the front, true for the back.
     */
    private fun openCapture(isBackImage: Boolean) {
        navigate(DepositFragmentDirections.actionStartDepositToDepositCamera(isBackImage), null)
    }

    /**
     * Both byte arrays must be present; otherwise only a toast is shown and no request is built.
     */
    private fun submitIfReady() {
        if ((depositProcessTracker.depositInfo.checkFrontBytes != null) &&
            (depositProcessTracker.depositInfo.checkBackBytes != null)
        ) {
            submitPreProcess()
        } else {
            showToast("Please take a picture of both the front and the back of the check", Toast.LENGTH_LONG)
        }
    }

    private fun submitPreProcess() {
        // Guards against repeat taps while a request is outstanding. The !! below relies on
        // submitIfReady having checked both images.
        if (!submitting) {
            submitting = true

            val request =
                RemoteDepositPreProcessRequest(
                    depositProcessTracker.depositInfo.checkFrontBytes!!,
                    depositProcessTracker.depositInfo.checkBackBytes!!
                )

            preProcessSubmission(depositProcessTracker.submitPreProcessDeposit(request))
        }
    }

    /**
     * Turns the loading overlay on; it is turned off on error or by showInstructions, while
     * success navigates away. Collection runs in the view lifecycle scope, so it stops when the
     * view is destroyed, and each emission goes to collectResult.
     */
    private fun preProcessSubmission(submission: DepositSubmission.PreProcessDepositSubmission) {
        getBinding().networkOverlay.loading = true

        submission.flo
            .onEach(this::collectResult)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Success and error are tested separately, so each emission runs whichever branch applies.
     */
    private fun collectResult(result: Try<RemoteDepositPreProcessResponse, TortanixError>) {
        if (result.isSuccessful()) {
            val response = result.success

            submitting = false

            // Clearing the tracked submission keeps setupView from re-collecting an already
            // handled request when the view is recreated.
            depositProcessTracker.resetDepositSubmission()
            depositProcessTracker.preProcessResponse = response

            // Only a positive recognised amount overwrites depositInfo.amount. For example, 125.00
            // is copied, while null or 0.00 leaves the existing amount unchanged.
            if (response.amount != null && response.amount > BigDecimal.ZERO) {
                depositProcessTracker.depositInfo.amount = response.amount
            }

            navigate(DepositFragmentDirections.actionStartDepositToDepositForm())
        }

        if (result.isError()) {
            val error = result.error

            submitting = false
            getBinding().networkOverlay.loading = false

            depositProcessTracker.resetDepositSubmission()

            // The alert shows the error's toString text. Its OK button passes the same error to
            // onErrorDialogClick.
            showAlert(
                title = translate("checkDeposit.deposit.error.message"),
                message = error.toString(),
                false,
                positiveButton = AlertAction("OK") { _, _ ->
                    onErrorDialogClick(error)
                }
            )
        }
    }

    private fun onErrorDialogClick(error: TortanixError) {
        // Only BAD_IMAGE reopens the instructions; any other error simply closes the dialog.
        if (error.codifiedErrorCode == APIErrorCode.BAD_IMAGE) {
            showInstructions()
        }
    }

    /**
     * For each side with bytes, the decoded bitmap is shown and its prompt hidden. For each side
     * without bytes, the image is cleared to transparent and hidden, and its prompt is shown.
     */
    fun updateCheckImages() {
        if (depositProcessTracker.depositInfo.checkFrontBytes != null) {
            getBinding().checkFrontImage.setImageBitmap(
                CurrencyFormatter.decodeBitmap(depositProcessTracker.depositInfo.checkFrontBytes!!, 2)
            )
            getBinding().takePictureFrontPrompt.visibility = View.GONE
            getBinding().checkFrontImage.visibility = View.VISIBLE
        } else {
            getBinding().checkFrontImage.setImageResource(android.R.color.transparent)
            getBinding().takePictureFrontPrompt.visibility = View.VISIBLE
            getBinding().checkFrontImage.visibility = View.GONE
        }
        if (depositProcessTracker.depositInfo.checkBackBytes != null) {
            getBinding().checkBackImage.setImageBitmap(
                CurrencyFormatter.decodeBitmap(depositProcessTracker.depositInfo.checkBackBytes!!, 2)
            )
            getBinding().takePictureBackPrompt.visibility = View.GONE
            getBinding().checkBackImage.visibility = View.VISIBLE
        } else {
            getBinding().checkBackImage.setImageResource(android.R.color.transparent)
            getBinding().takePictureBackPrompt.visibility = View.VISIBLE
            getBinding().checkBackImage.visibility = View.GONE
        }
    }

    /**
     * Also drops the previous pre-process response so it is not reused with new photos.
     */
    private fun clearCapturedImages() {
        depositProcessTracker.depositInfo.checkFrontBytes = null
        depositProcessTracker.depositInfo.checkBackBytes = null
        depositProcessTracker.preProcessResponse = null

        updateCheckImages()
    }

    private fun showInstructions() {
        // Setting the flag before navigating means setupView will not show the instructions again
        // on return.
        depositInfoStore.hasSeenInstructions = true

        navigate(
            AppDirections.disclosurePage(
                true,
                false,
                disclosureId = Disclosure.RemoteDepositInstructions,
                agreeText = "Okay",
            )
        )

        // Clears loading so the overlay is not left on when this is reached after a submission.
        getBinding().networkOverlay.loading = false
    }
}
