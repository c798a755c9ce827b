package app.qrcode.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Colours of a drawn QR code: the quiet area behind it and the dark modules.
 */
interface QRCodeColors {
    @Composable
    fun backgroundColor(): State<Color>

    @Composable
    fun bitColor(): State<Color>
}
