/*
 * Feeds StateSnapshot values from the injected flow into a ThresholdWatcher. Idle reports false,
 * Threshold forwards its own flag, and Failure or any other snapshot leaves the watcher unchanged.
 */
package app.flow

import lk.o0_2
import nk.g_2
import ok.j

class StateCollector(
    private val flow: g_2<StateSnapshot>,
    private val state: ThresholdWatcher,
) {
    suspend operator fun invoke(scope: o0_2) {
        flow.j().a { result ->
            when(result) {
                is StateSnapshot.Idle -> {
                    state.status(false)
                }
                is StateSnapshot.Threshold -> {
                    state.status(result.status)
                }
                else -> {
                    // ignore
                }
            }
        }
    }
}

sealed class StateSnapshot {
    object Idle: StateSnapshot()
    /**
     * Carries an optional exception, which the collector ignores.
     */
    class Failure(val exception: Exception? = null): StateSnapshot()
    class Threshold(val status: Boolean): StateSnapshot()
}
