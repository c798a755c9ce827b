package ui.adaptive

import kotlinx.coroutines.CoroutineScope
import o1.r1_2

internal class ResetAndInvokeCoroutine(
    private val callback: () -> Unit,
    private val state: r1_2,
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Alpha goes to 0f before the callback runs, so callback sees it applied.
        applySheetAlpha(state, 0f)
        callback()
    }
}
