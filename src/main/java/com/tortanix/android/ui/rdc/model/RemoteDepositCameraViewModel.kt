/*
 * Backs the camera screen for capturing one side of a check. captureImage asks the
 * CameraController for an in-memory photo. It then scales, rotates and grayscales the photo before
 * publishing it as lastCapturedImage in the state flow, and clearImage empties that slot so the
 * user can retake.
 */
package com.tortanix.android.ui.rdc.model

import android.app.Activity
import android.graphics.Bitmap
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.view.CameraController
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.helpers.rotate
import app.helpers.scale
import app.helpers.toGrayscale
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class RemoteDepositCameraViewModel(captureSide: RemoteDepositSide) : ViewModel() {

    data class State(
        val captureSide: RemoteDepositSide,
        val lastCapturedImage: Bitmap? = null
    )

    companion object {
        /**
         * Passed to the scale helper before rotation, so it applies to the frame in the sensor's
         * unrotated orientation.
         */
        private const val TargetCheckWidth = 1600
    }


    private val _state = MutableStateFlow(State(captureSide))
    val state = _state.asStateFlow()

    /**
     * Keeps the rotation of the last successful capture; the published bitmap is already rotated
     * by this amount.
     */
    var storedRotation = 0

    fun captureImage(activity: Activity, cameraController: CameraController) {
        // The main executor makes both callbacks, and so the state updates, run on the main
        // thread.
        val executor: Executor = ContextCompat.getMainExecutor(activity)
        cameraController.takePicture(executor, object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                storedRotation = image.imageInfo.rotationDegrees
                val src = image.toBitmap()
                val newImage =
                    src
                        .scale(TargetCheckWidth)
                        .rotate(image.imageInfo.rotationDegrees)
                        .toGrayscale()


                _state.update {
                    it.copy(lastCapturedImage = newImage)
                }

                // The ImageProxy is closed only after its bitmap has been taken; CameraX needs it
                // closed to release the buffer for later captures.
                image.close()
            }

            // A failed capture leaves the state untouched, so any earlier lastCapturedImage stays
            // visible.
            override fun onError(exception: ImageCaptureException) {
                super.onError(exception)
            }
        })
    }

    fun clearImage() {
        _state.update {
            it.copy(lastCapturedImage = null)
        }
    }


}
