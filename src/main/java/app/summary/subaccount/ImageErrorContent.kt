/*
 * Shows a CircularProgressIndicator in the theme's primary color; the lambda runs in
 * SubcomposeAsyncImage's scope and takes the painter's Loading state, which it does not read.
 */
package app.summary.subaccount

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object ImageErrorContent {
    val instance: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}
