package app.quickaccess.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.headers.phatHeader
import com.tortanix.android.config.app.translate
import h2.x1_2
import ui.components.OverlayContent

object QuickSummarySingletons {

    /**
     * List item content kept as shared lambdas so the list receives the same instances on every
     * recomposition.
     */
    val summaryHeaderLambda: @Composable() (LazyItemScope.() -> Unit) = {
        phatHeader(translate("mobile.quick-access.quick-summary.summary.header"))
    }

    val historyHeaderLambda: @Composable() (LazyItemScope.() -> Unit) = {
        phatHeader(translate("mobile.quick-access.quick-summary.history.header"))
    }

    /**
     * The divider and the no-data text use the same colour from x1_2.b.
     */
    val dividerLambda: @Composable() (LazyItemScope.() -> Unit) = {
        OverlayContent(
            isDivider = true,
            color = x1_2.b.i(),
        )
    }

    val noHistoryDataLambda: @Composable() (LazyItemScope.() -> Unit) = {
        OverlayContent(
            text = translate("mobile.quick-access.quick-summary.history.no-data"),
            color = x1_2.b.i(),
        )
    }

    /**
     * Fixed 16.dp gap between list sections.
     */
    val spacerLambda: @Composable() (LazyItemScope.() -> Unit) = {
        Spacer(modifier = g_2.i(Modifier, 16.dp))
    }
}
