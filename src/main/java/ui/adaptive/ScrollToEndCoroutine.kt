package ui.adaptive

import androidx.compose.foundation.gestures.l
import kotlinx.coroutines.CoroutineScope
import n0.d_2

internal class ScrollToEndCoroutine(private val state: d_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Same as ScrollResetCoroutine except it passes 1 instead of 0.
        state.l(1)
    }
}
