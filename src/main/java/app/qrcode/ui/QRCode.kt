/*
 * Encodes a string into a bit matrix and paints each set bit as a square on a Canvas, drawn inside
 * padding over a background color; a null encoding draws nothing.
 */
package app.qrcode.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import app.qrcode.encoding.QrEncoder
import org.koin.compose.koinInject

@Composable
fun QRCode(
    data: String,
    modifier: Modifier = Modifier,
    encoder: QrEncoder = koinInject(),
    padding: Dp = QRCodeDefaults.padding,
    colors: QRCodeColors = QRCodeDefaults.colors()
) {
    val qrMatrix = remember(data, encoder) { encoder.encode(data) }
    if (qrMatrix != null) {
        val bitColor by colors.bitColor()

        Canvas(
            modifier = modifier
                .padding(padding)
                .background(colors.backgroundColor().value)
                .graphicsLayer {
                    // Clips drawing to the canvas bounds, because the enlarged squares below can
                    // spill past the last row and column.
                    clip = true
                }
        ) {
            // Cell size comes from width alone, so a 200px-wide canvas with a 25-wide matrix gives
            // 8px cells; the canvas height is not considered.
            val squareSize = size.width / qrMatrix.width
            for (i in 0..<qrMatrix.width) {
                for (j in 0..<qrMatrix.height) {
                    if (qrMatrix.get(i, j).toInt() != 0) {
                        // Each square is one pixel larger than its cell so that fractional cell
                        // sizes leave no hairline gaps between neighbours.
                        drawRect(
                            color = bitColor,
                            topLeft = Offset(i * squareSize, j * squareSize),
                            size = Size(squareSize + 1f, squareSize + 1f),
                        )
                    }
                }
            }
        }
    }
}
