/*
 * Wraps a fixed string in a Compose lambda that renders it as one Material Text.
 */
package com.tortanix.android.ui.settings.email

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class EmailDetailText(
    private val text: String
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        renderText()
    }

    @Composable
    private fun renderText() {
        Text(text = text)
    }

}
