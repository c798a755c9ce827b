/*
 * Holds two composable lambdas for a remote card screen: one shows a status string as full-width
 * translated text, and the other shows a header with a fixed translated title.
 */
package app.rcc

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.tortanix.android.config.app.translate
import components.headers.PhatHeader

object RemoteControlCardsComposables {


    /**
     * The item is appended unchanged to the translation key, so each distinct status string needs
     * its own key entry.
     */
    val selectionItemContent: @Composable (RowScope.(item: String) -> Unit) =
        { item ->
            Text(
                translate("mobile.remote-control-cards.status.$item"),
                Modifier.fillMaxWidth()
            )
        }


    val stickyHeaderContent2: @Composable LazyItemScope.() -> Unit = {
        PhatHeader(translate("remote.cards.cannot.edit.title"))
    }
}
