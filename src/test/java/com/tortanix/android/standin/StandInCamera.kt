package com.tortanix.android.standin

import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * Host-side stand-in for the device camera, which Robolectric lacks: hands a CameraView a plain
 * picture the way its camera engine does when a picture is taken (the view's own
 * dispatchOnPictureTaken, which builds the PictureResult and calls the view's CameraListeners).
 */
object StandInCamera {
    /** A plain light-grey JPEG, shaped like a photographed cheque (drawn by the host, whatever Robolectric's graphics mode). */
    fun picture(width: Int = 640, height: Int = 288): ByteArray {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color.LIGHT_GRAY; fillRect(0, 0, width, height); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    fun takePicture(view: CameraView, width: Int = 640, height: Int = 288) {
        // The engine's result holder and the view's engine callbacks are package-private.
        val stubClass = Class.forName("com.otaliastudios.cameraview.PictureResult\$Stub")
        val stub = stubClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stubClass.getField("data").set(stub, picture(width, height))
        stubClass.getField("size").set(stub, Size(width, height))
        stubClass.getField("rotation").setInt(stub, 0)
        stubClass.getField("facing").set(stub, Facing.BACK)
        stubClass.getField("format").set(stub, PictureFormat.JPEG)
        val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }.get(view)
        callbacks.javaClass.getMethod("dispatchOnPictureTaken", stubClass).apply { isAccessible = true }.invoke(callbacks, stub)
    }
}
