/*
 * Supplies ready-made composable slots that each show one translated string, with keys grouped by
 * prefix into holds, pledges, pending ACH and early-pay texts. `translate` runs inside each lambda
 * body, so the text is looked up again whenever the slot is composed, not once when the object is
 * created. Callers pass these values directly as content or label parameters.
 */
package ui.ach

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import androidx.compose.material.Text

/**
 * As a singleton object, each lambda is built once and the same instance is shared by every
 * caller.
 */
object HoldsPledgesAchComposables {

    val addDateLabel: @Composable () -> Unit = { Text(text = translate("accountHolds.holds.add_date")) }
    val currentAmountLabel: @Composable () -> Unit = {Text(text = translate("accountPledges.pledges.currentAmount"))}

    val companyNameLabel: @Composable () -> Unit = { Text(text = translate("pendingACH.ach.companyName")) }
    val effectiveDateLabel: @Composable () -> Unit = { Text(text = translate("pendingACH.ach.effectiveDate")) }
    val settlementDateLabel: @Composable () -> Unit = { Text(text = translate("pendingACH.ach.settlementDate")) }
    val terminalLocationLabel: @Composable () -> Unit = { Text(text = translate("pendingACH.ach.terminalLocation")) }
    val terminalTimeLabel: @Composable () -> Unit = { Text(text = translate("pendingACH.ach.terminalTime")) }
    /**
     * The `RowScope` receiver lets this lambda and the next two fill slots that expect row-scoped
     * content, such as button content; the others take no receiver.
     */
    val singleOptInButton: @Composable RowScope.() -> Unit = { Text(text = translate("ach-early-pay.single-opt-in")) }
    val confirmButton: @Composable RowScope.() -> Unit = { Text(text = translate("button.confirm")) }
    val cancelButton: @Composable RowScope.() -> Unit = { Text(text = translate("button.cancel")) }
    val confirmTitle: @Composable () -> Unit = { Text(text = translate("ach-early-pay.single-opt-in.confirm.title")) }

    val releaseDateLabel: @Composable () -> Unit = {Text(text = translate("accountHolds.holds.release_date"))}
    val locationLabel: @Composable () -> Unit = {Text(text = translate("accountHolds.holds.location"))}
    val reasonLabel: @Composable () -> Unit = {Text(text = translate("accountHolds.holds.reason"))}
    val amountLabel: @Composable () -> Unit = {Text(text = translate("accountHolds.holds.amount"))}
    val loanNumberLabel: @Composable () -> Unit = {Text(text = translate("accountPledges.pledges.loanNumber"))}
    val actualDateLabel: @Composable () -> Unit = {Text(text = translate("accountPledges.pledges.actualDate"))}
    /**
     * This label uses the pledges key, while `releaseDateLabel` uses the holds key, so pick the
     * one matching the screen.
     */
    val pledgesReleaseDateLabel: @Composable () -> Unit = {Text(text = translate("accountPledges.pledges.releaseDate"))}
    val originalAmountLabel: @Composable () -> Unit = {Text(text = translate("accountPledges.pledges.originalAmount"))}
}
