/*
 * A suspend action that animates an anchored draggable state to its anchor keyed 0. It ignores the
 * scope it is given.
 */
package ui.adaptive

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import kotlinx.coroutines.CoroutineScope

internal class ScrollResetCoroutine(private val state: AnchoredDraggableState<Int>) : suspend (CoroutineScope) -> Unit {
    /**
     * This suspends until the animation completes or is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Passes 0 to animateTo; ScrollToEndCoroutine is identical but passes 1.
        state.animateTo(0)
    }
}
