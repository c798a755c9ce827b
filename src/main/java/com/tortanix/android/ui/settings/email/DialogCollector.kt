/*
 * Animates the held ScrollState to its bottom, since animateScrollTo clamps Int.MAX_VALUE to the
 * largest scroll offset.
 */
package com.tortanix.android.ui.settings.email

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

class DialogCollector(
    private val scrollState: ScrollState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scrollState.animateScrollTo(Int.MAX_VALUE)
    }

}
