package ui.adaptive

import androidx.compose.foundation.gestures.l
import kotlinx.coroutines.CoroutineScope
import n0.d_2

internal class ScrollResetCoroutine(private val state: d_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Passes 0 to l; ScrollToEndCoroutine is identical but passes 1.
        state.l(0)
    }
}
