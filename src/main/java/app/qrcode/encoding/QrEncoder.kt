package app.qrcode.encoding

import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.google.zxing.qrcode.encoder.Encoder

/**
 * Turns text into the module matrix of a QR code (ZXing); null when the text cannot be encoded.
 */
class QrEncoder {
    fun encode(data: String): ByteMatrix? =
        try {
            Encoder.encode(data, ErrorCorrectionLevel.M).matrix
        } catch (e: WriterException) {
            null
        }
}
