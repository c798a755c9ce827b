/*
 * A suspend action that animates an anchored draggable state to its anchor keyed 1. The scope
 * argument is unused.
 */
package ui.adaptive

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo
import kotlinx.coroutines.CoroutineScope

internal class ScrollToEndCoroutine(private val state: AnchoredDraggableState<Int>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.animateTo(1)
    }
}
