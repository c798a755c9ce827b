package com.tortanix.android.ui.summary

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import events.ErrorEvent

/**
 * Shows a pending [event] once: [onError] runs with its error, then [onConsumed] clears it.
 * An event without an error does nothing.
 */
@Composable
fun ErrorEventEffect(event: ErrorEvent, onConsumed: () -> Unit, onError: suspend (Any) -> Unit) {
    val currentOnConsumed by rememberUpdatedState(onConsumed)
    val currentOnError by rememberUpdatedState(onError)
    LaunchedEffect(event) {
        val error = event.error ?: return@LaunchedEffect
        currentOnError(error)
        currentOnConsumed()
    }
}
