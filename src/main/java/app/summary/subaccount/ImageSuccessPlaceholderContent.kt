/*
 * Supplies a SubcomposeAsyncImage success slot: instance passes its receiver scope to render,
 * which draws the current painter through SubcomposeAsyncImageContent and leaves the Success state
 * unused.
 */
package app.summary.subaccount

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

internal object ImageSuccessPlaceholderContent {
    @Composable
    fun render(scope: SubcomposeAsyncImageScope, state: AsyncImagePainter.State.Success) {
        scope.SubcomposeAsyncImageContent()
    }

    val instance: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        { state -> render(this, state) }
}
