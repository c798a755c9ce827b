/*
 * A suspend action that zeroes a shared float state and then runs a callback.
 */
package ui.adaptive

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableFloatState

internal class ResetAndInvokeCoroutine(
    private val callback: () -> Unit,
    private val state: MutableFloatState,
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The reset comes before the callback, so the callback reads 0f.
        state.floatValue = 0f
        callback()
    }
}
