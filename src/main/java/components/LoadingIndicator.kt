package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.withAlpha

// A centred progress spinner. fullScreen fills the available space; overlay also fills it and
// dims what lies underneath.
@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    fullScreen: Boolean = false,
    overlay: Boolean = false,
) {
    val size = if (fullScreen || overlay) Modifier.fillMaxSize() else Modifier.fillMaxWidth().padding(16.dp)
    val scrim = if (overlay) Modifier.background(MaterialTheme.colors.onSurface.withAlpha(0.32f)) else Modifier
    Box(modifier = modifier.then(size).then(scrim), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
