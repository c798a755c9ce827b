/*
 * Wraps a composable lambda so callers can render it by invoking the object.
 */
package ui.adaptive

import androidx.compose.runtime.Composable

class AdaptiveSheetContent(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        this.content()
    }
}
