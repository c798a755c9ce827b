/*
 * Supplies a SubcomposeAsyncImage success slot that draws the current painter through
 * SubcomposeAsyncImageContent with an empty Modifier, without reading the Success state.
 */
package app.summary.subaccount

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

internal object ImageSuccessContent {
    val instance: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit = {
        SubcomposeAsyncImageContent(modifier = Modifier)
    }
}
