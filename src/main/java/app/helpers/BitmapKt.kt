package app.helpers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import java.io.ByteArrayOutputStream

// Quality should be a value from 0 to 100, where a lower number will increase compression
// and reduce file size
fun Bitmap.toJpegBytes(quality: Int): ByteArray {
    val stream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, quality, stream)

    return stream.toByteArray()
}

// You can pass 0 to any parameter to ignore its value, eg, to scale by height, use `scale(height = 400)`
fun Bitmap.scale(width: Int = 0, height: Int = 0): Bitmap {
    val scaledWidth: Int?
    val scaledHeight: Int?
    if (width > 0) {
        // Width wins when both are set, and the other side keeps the aspect ratio with integer
        // division: 800x600 at width 400 gives height 600*400/800 = 300.
        scaledHeight = this.height * width / this.width
        scaledWidth = null
    } else if (height > 0) {
        scaledWidth = this.width * height / this.height
        scaledHeight = null
    } else {
        scaledHeight = null
        scaledWidth = null
    }

    // The computed side replaces its zero argument; the filter flag smooths the scaled pixels.
    return Bitmap.createScaledBitmap(this, scaledWidth ?: width, scaledHeight ?: height, true)
}

// Note that rotating a bitmap makes a new bitmap (keeps the old one unrotated).
// Thus, you should assign the rotated bitmap to a different variable.
fun Bitmap.rotate(degrees: Int): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(degrees.toFloat())
    // The source is left unchanged; the filter flag smooths the rotated pixels.
    return Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
}

// Returns a grayscale copy of the bitmap
fun Bitmap.toGrayscale(): Bitmap {
    // A mutable ARGB_8888 copy is needed so a Canvas can draw into it; the source bitmap is not
    // modified.
    val bmpGrayscale = this.copy(Bitmap.Config.ARGB_8888, true)
    val colorMatrix = ColorMatrix()
    // Saturation 0 turns each colour into a gray of matching brightness.
    colorMatrix.setSaturation(0f)
    val filter = ColorMatrixColorFilter(colorMatrix)
    val paint = Paint()
    paint.colorFilter = filter
    Canvas(bmpGrayscale).drawBitmap(this, 0f, 0f, paint)
    return bmpGrayscale
}
