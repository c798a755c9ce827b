/*
 * Ranks message severity and maps each level to a background colour, given both as a hex string
 * and as a Compose Color.
 */
package com.tortanix.android.networking.stores.messagecenter.model.response

import androidx.compose.ui.graphics.Color

enum class MessageLevel {
    INFO,
    ALERT,
    WARNING;

    /**
     * Keep these hex values matched with composeColor below, since both describe the same colour.
     */
    val color: String
        get() =
            when (this) {
                INFO -> "#D9EDF7"
                ALERT -> "#FCF8E3"
                WARNING -> "#F8D2D2"
            }

    val composeColor: Color
        get() =
            when (this) {
                // The leading FF is full alpha, so each colour is opaque and its RGB part equals
                // the string form.
                INFO -> Color(0xFFD9EDF7)
                ALERT -> Color(0xFFFCF8E3)
                WARNING -> Color(0xFFF8D2D2)
            }

    override fun toString(): String {
        return name
    }
}
