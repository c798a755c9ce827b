package app.more

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider

/**
 * The lambda is created once and shared by every caller.
 */
internal object ComposableSingletons {
    // Lazy list item content; the composable is called with all of its default arguments
    val lambda: @Composable LazyItemScope.() -> Unit = {
        Divider()
    }
}
