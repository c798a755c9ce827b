package app.more

import androidx.compose.runtime.Composable
import r0.d_2

/**
 * The lambda is created once and shared by every caller.
 */
internal object ComposableSingletons {
    // Lazy list item content; the composable is called with all of its default arguments
    val lambda: @Composable d_2.() -> Unit = {
        d1.a()
    }
}
