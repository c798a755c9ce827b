/*
 * Supplies a SubcomposeAsyncImage loading slot: a CircularProgressIndicator in the theme's primary
 * color, shown for the painter's Loading state, which it ignores.
 */
package app.summary.subaccount

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object ImageLoadingContent {
    val instance: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}
