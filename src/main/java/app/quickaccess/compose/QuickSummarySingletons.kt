/*
 * Supplies composable item lambdas for a lazy list: translated summary and history headers, a
 * white divider, a white overlay message for missing history and a 16 dp spacer. Each is created
 * once in this object, so callers pass the same instances.
 */
package app.quickaccess.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import components.headers.PhatHeader
import com.tortanix.android.config.app.translate
import ui.components.TortanixOverlay

object QuickSummarySingletons {

    val summaryHeaderLambda: @Composable() (LazyItemScope.() -> Unit) = {
        PhatHeader(translate("mobile.quick-access.quick-summary.summary.header"))
    }

    val historyHeaderLambda: @Composable() (LazyItemScope.() -> Unit) = {
        PhatHeader(translate("mobile.quick-access.quick-summary.history.header"))
    }

    /**
     * The divider and the no-data text use the same colour.
     */
    val dividerLambda: @Composable() (LazyItemScope.() -> Unit) = {
        Divider(
            color = Color.White,
        )
    }

    /**
     * Shows only the fixed translated no-data message through TortanixOverlay and reads no history
     * itself.
     */
    val noHistoryDataLambda: @Composable() (LazyItemScope.() -> Unit) = {
        TortanixOverlay(
            message = translate("mobile.quick-access.quick-summary.history.no-data"),
            color = Color.White,
        )
    }

    /**
     * Adds a fixed 16 dp vertical gap between items.
     */
    val spacerLambda: @Composable() (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(16.dp))
    }
}
