/*
 * Runs a full-screen camera screen that captures one side of a check, chosen by the "isBackImage"
 * intent extra. onCreate hides the status bar and attaches a listener to the camera, then
 * updateCaptureState switches between capture mode, where a tap takes a picture, and review mode.
 * Each picture is scaled, turned to grayscale and rotated into image, then shown as a preview.
 * Confirm writes JPEG bytes of image into the injected tracker's front or back field and closes
 * the screen, and retake goes back to capture mode.
 */
package com.tortanix.android.ui.rdc.deposit

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import com.otaliastudios.cameraview.PictureResult
import app.databinding.RemoteDepositCameraBinding
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import app.helpers.scale
import app.helpers.toGrayscale
import app.helpers.toJpegBytes
import com.otaliastudios.cameraview.CameraListener
import org.koin.android.ext.android.inject
import app.di.Color2

internal class RemoteDepositCameraActivity : AppCompatActivity() {
    companion object

    /**
     * Holds the latest processed capture; it is assigned only inside the bitmap callback.
     */
    private lateinit var image: Bitmap
    /**
     * The confirm handler writes the captured bytes into this tracker's depositInfo.
     */
    private val depositTracker by inject<DepositProcessTracker>()
    /**
     * False, the default when the extra is absent, means the front side.
     */
    private var isBackImage: Boolean = false
    private lateinit var binding: RemoteDepositCameraBinding

    // Turns the captured picture upright relative to the current display rotation.
    private fun Bitmap.rotateBitmap(angle: Int): Bitmap {
        // On Android R and later, a missing display is treated as ROTATION_90.
        val displayRotation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            baseContext.display?.rotation ?: Surface.ROTATION_90
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.rotation
        }
        val matrix = Matrix().apply {
            // Example: a result rotation of 90 with ROTATION_90 gives -90, with any other display
            // rotation +90; 270 gives the opposite signs; 0 and 180 give no rotation.
            val matrixAngle = when (angle) {
                90 -> if (displayRotation == Surface.ROTATION_90) -90 else 90
                270 -> if (displayRotation == Surface.ROTATION_90) 90 else -90
                else -> 0
            }.toFloat()
            this.postRotate(matrixAngle)
        }
        return Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    }

    /**
     * With isConfirming false (the default) the screen is in capture mode; with true it is in
     * review mode, where the hint fades out and the preview, confirm and retake views appear.
     */
    private fun updateCaptureState(isConfirming: Boolean = false) {
        if (isConfirming) {
            // Removing the tap action stops a second capture while a picture is being reviewed.
            binding.camera.clearGesture(Gesture.TAP)
            binding.endorsementInfo.text =
                translate("mobile.rdc.capture-review.endorsement-reminder")
            binding.tapInfo.animate().alpha(0f).setDuration(500).start()
        } else {
            binding.camera.mapGesture(Gesture.TAP, GestureAction.TAKE_PICTURE)
            binding.endorsementInfo.setText(
                when (isBackImage) {
                    true -> translate("mobile.rdc.capture.endorsement-reminder.back")
                    false -> translate("mobile.rdc.capture.endorsement-reminder.front")
                }
            )
            binding.tapInfo.animate().alpha(1f).setDuration(500).start()
        }
        binding.previewImage.visibility = if (isConfirming) View.VISIBLE else View.GONE
        binding.confirmButton.visibility = if (isConfirming) View.VISIBLE else View.GONE
        binding.retakeButton.visibility = if (isConfirming) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RemoteDepositCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = translate("mobile.rdc.camera.title")
        supportActionBar?.hide()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        isBackImage = intent.getBooleanExtra("isBackImage", false)
        // Ties the camera's open and close to this activity's lifecycle.
        binding.camera.setLifecycleOwner(this)
        binding.camera.addCameraListener(object : CameraListener() {

            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                // toBitmap delivers its result in a callback; a null bitmap leaves the screen in
                // capture mode.
                result.toBitmap { bitmap ->
                    if (bitmap == null) return@toBitmap
                    image =
                        bitmap.scale(1600).toGrayscale().rotateBitmap(result.rotation)
                    updateCaptureState(isConfirming = true)
                    binding.previewImage.setImageBitmap(image)
                }
                // These listeners are attached again on each capture, replacing the previous ones.
                binding.retakeButton.setOnClickListener {
                    updateCaptureState()
                    binding.previewImage.setImageResource(Color2.transparent)
                }
                binding.confirmButton.setOnClickListener {
                    // image is already set here, because the confirm button only becomes visible
                    // once the bitmap callback has assigned it.
                    val imageByteArray = image.toJpegBytes(70)
                    when (isBackImage) {
                        true -> depositTracker.depositInfo.checkBackBytes = imageByteArray
                        false -> depositTracker.depositInfo.checkFrontBytes = imageByteArray
                    }
                    // No activity result is set, so the bytes reach other code only through the
                    // tracker.
                    finish()
                }
            }
        })
        // Starts in capture mode, with tap-to-capture mapped and the review controls hidden.
        updateCaptureState()
    }
}
