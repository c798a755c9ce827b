package app.summary.subaccount

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import components.MessageText
import d1.n2_2
import d1.x1_2

// Item contents used by the infinite history list.
internal object InfiniteHistorySingletons {
    // Progress indicator centered in a padded box.
    val boxedContentLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            g_2.h(Modifier).padding(8.dp),
            Alignment.e
        ) {
            // All three boxed lambdas take their color from x1_2.a.j.
            n2_2.a(color = x1_2.a.j)
        }
    }

    // Message shown when the history has no entries.
    val noDataLambda: @Composable LazyItemScope.() -> Unit = {
        val s = translate("historyView.noData")
        MessageText(Modifier.a(), s)
    }

    /**
     * Renders the same padded, centered content as boxedContentLambda; each lambda is separate, so
     * editing one leaves the others unchanged.
     */
    val placeholderLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            g_2.h(Modifier).padding(8.dp),
            Alignment.e
        ) {
            n2_2.a(color = x1_2.a.j)
        }
    }

    /**
     * Shows that same boxed content as well, rather than an empty gap as the name might suggest.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Box(
            g_2.h(Modifier).padding(8.dp),
            Alignment.e
        ) {
            n2_2.a(color = x1_2.a.j)
        }
    }
}
