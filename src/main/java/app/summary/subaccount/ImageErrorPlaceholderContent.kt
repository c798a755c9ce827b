/*
 * Holds a SubcomposeAsyncImage slot lambda that draws a primary-colored CircularProgressIndicator,
 * typed to receive AsyncImagePainter's Loading state without reading it.
 */
package app.summary.subaccount

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object ImageErrorPlaceholderContent {
    val instance: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}
