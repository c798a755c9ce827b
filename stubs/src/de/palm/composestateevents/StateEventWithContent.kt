// Stand-in for compose-state-events (de.palm.composestateevents), which no registry serves: a one-shot
// UI event held in state, triggered with content and consumed once handled; only the members that the
// app calls.
package de.palm.composestateevents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

sealed interface StateEventWithContent<T>

class StateEventWithContentTriggered<T>(val content: T) : StateEventWithContent<T>

class StateEventWithContentConsumed<T> : StateEventWithContent<T>

fun <T> triggered(content: T): StateEventWithContent<T> = StateEventWithContentTriggered(content)

fun <T> consumed(): StateEventWithContent<T> = StateEventWithContentConsumed()

/** Runs [action] with the content once the event is triggered, then calls [onConsumed]. */
@Composable
fun <T> EventEffect(event: StateEventWithContent<T>, onConsumed: () -> Unit, action: suspend (T) -> Unit) {
    LaunchedEffect(event) {
        if (event is StateEventWithContentTriggered<T>) {
            action(event.content)
            onConsumed()
        }
    }
}
