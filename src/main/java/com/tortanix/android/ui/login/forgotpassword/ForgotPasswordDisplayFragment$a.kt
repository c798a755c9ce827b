package com.tortanix.android.ui.login.forgotpassword

import androidx.compose.runtime.Composable

import androidx.compose.material.Text

/**
 * Holds a fixed string so it can be drawn as a composable.
 */
class PasswordRecoveryText(val text: String) {
    @Composable
    fun renderText() {
        // Plain text with all styling left at its defaults
        Text(text)
    }
}
