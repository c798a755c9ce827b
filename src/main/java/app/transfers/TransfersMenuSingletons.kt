/*
 * Holds prebuilt composable lambdas that draw translated labels for the transfers navigation menu
 * and one setup title. Each lambda calls translate at composition time, so its text follows the
 * current translation whenever it recomposes. The RowScope receivers let them fill content slots
 * that run inside a row.
 */
package app.transfers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.tortanix.android.config.app.translate

object TransfersMenuSingletons {

    /**
     * Centered and capped at two lines with an ellipsis, so long translations never grow past two
     * lines; the other menu labels share this styling.
     */
    val beyondLink: @Composable RowScope.() -> Unit = {
        Text(translate("link.transfers.beyond"), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2)
    }
    val scheduledTransfers: @Composable RowScope.() -> Unit = {
        Text(translate("transfers.navigation.scheduled_transfers"), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2)
    }
    val debitOnly: @Composable RowScope.() -> Unit = {
        Text(translate("transfers.navigation.debit_only"), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2)
    }
    val achTransfers: @Composable RowScope.() -> Unit = {
        Text(translate("transfers.navigation.ach_transfers"), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2)
    }
    val externalAccounts: @Composable RowScope.() -> Unit = {
        Text(translate("transfers.navigation.external_accounts"), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2)
    }
    /**
     * A separate key that only shares the ach_transfers prefix with achTransfers.
     */
    val achSetup: @Composable RowScope.() -> Unit = {
        Text(translate("transfers.navigation.ach_transfers.setup"), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2)
    }
    val help: @Composable RowScope.() -> Unit = {
        Text(translate("transfers.navigation.help"), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2)
    }
    /**
     * Has no RowScope receiver and no line cap, and fills the full width so the centering spans
     * it.
     */
    val achSetupTitle: @Composable () -> Unit = {
        Text(translate("transfers.setup.ach_transfers.title"), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
    }
}
