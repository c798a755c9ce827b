/*
 * Supplies fixed background and bit colors to Compose as State through rememberUpdatedState, so
 * recomposing with new colors updates the same remembered state.
 */
package app.qrcode.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

class DefaultQRCodeColors(
    private val backgroundColor: Color,
    private val bitColor: Color,
) : QRCodeColors {
    @Composable
    override fun backgroundColor(): State<Color> {
        return rememberUpdatedState(backgroundColor)
    }

    @Composable
    override fun bitColor(): State<Color> {
        return rememberUpdatedState(bitColor)
    }
}
