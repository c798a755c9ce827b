package app.qrcode.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object QRCodeDefaults {
    // Quiet zone around the code, so scanners find its edges.
    val padding: Dp = 16.dp

    // Dark modules on white, the contrast scanners expect.
    @Composable
    fun colors(
        backgroundColor: Color = Color.White,
        bitColor: Color = Color.Black,
    ): QRCodeColors = DefaultQRCodeColors(backgroundColor = backgroundColor, bitColor = bitColor)
}
