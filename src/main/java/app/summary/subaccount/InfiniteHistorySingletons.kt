/*
 * Holds composable item lambdas for a lazy history list in a single object, so each caller reuses
 * the same lambda instances across recompositions. Three of them draw an identical progress
 * indicator, centered in a full-width box padded by 8 dp. The fourth shows a translated no-data
 * message across the full width.
 */
package app.summary.subaccount

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import components.MessageText
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme

// Item contents used by the infinite history list.
internal object InfiniteHistorySingletons {
    // Progress indicator centered in a padded box.
    val boxedContentLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier.fillMaxWidth().padding(8.dp),
            Alignment.Center
        ) {
            // All three boxed lambdas take the theme's primary color.
            CircularProgressIndicator(color = MaterialTheme.colors.primary)
        }
    }

    // Message shown when the history has no entries.
    val noDataLambda: @Composable LazyItemScope.() -> Unit = {
        val s = translate("historyView.noData")
        MessageText(Modifier.fillMaxWidth(), s)
    }

    /**
     * Draws the same full-width, 8 dp padded box and centered indicator as boxedContentLambda, so
     * the two render identically.
     */
    val placeholderLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier.fillMaxWidth().padding(8.dp),
            Alignment.Center
        ) {
            CircularProgressIndicator(color = MaterialTheme.colors.primary)
        }
    }

    /**
     * Also renders the padded, centered progress indicator, the same output as placeholderLambda,
     * rather than empty space.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier.fillMaxWidth().padding(8.dp),
            Alignment.Center
        ) {
            CircularProgressIndicator(color = MaterialTheme.colors.primary)
        }
    }
}
