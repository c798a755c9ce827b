/*
 * Holds shared composable lambdas for the notification settings UI, each drawing one localized
 * text or a scrolling info panel, with every string made by calling translate() on a key during
 * composition. Lambdas with a RowScope receiver fit row-scoped content slots such as button
 * bodies, and the plain ones fill title, label and text slots. The info panels stack bold header
 * and body pairs inside a scrolling Column. The last two entries chain together: iconButtonLambda
 * puts noOpCallbackLambda inside a Surface.
 */
package app.notifications.savingsgoals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate

/**
 * Because these are vals on an object, each lambda is built once when the object is first used,
 * and every caller gets the same instance on every recomposition instead of a new one.
 */
internal object NotificationSettingsComposables {
    /**
     * The RowScope receiver lets this lambda be passed straight to the content parameter of
     * Material buttons such as TextButton, which call their content inside a Row.
     */
    internal val continueButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "button.continue".translate())
    }
    internal val dismissButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "button.dismiss".translate())
    }
    internal val permissionRationaleTitleLambda: @Composable () -> Unit = {
        Text(text = "eAlerts.mobile.permission-rationale.title".translate())
    }
    internal val permissionRationaleMessageLambda: @Composable () -> Unit = {
        Text(text = "eAlerts.mobile.permission-rationale.message".translate())
    }
    /**
     * Each dialog below also has its own "button.ok" lambda; they render the same text but are
     * separate instances, so changing one leaves the others as they are.
     */
    internal val permissionOkButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "button.ok".translate())
    }
    internal val additionalSettingsTitleLambda: @Composable () -> Unit = {
        Text(text = "settings.notifications.additional.title".translate())
    }
    internal val checkingTxAmountLabelLambda: @Composable () -> Unit = {
        Text(text = "settings.notifications.checking.tx_amount.label".translate())
    }
    internal val checkingBalanceBelowLabelLambda: @Composable () -> Unit = {
        Text(text = "settings.notifications.checking.balance_below.label".translate())
    }
    internal val checkingOkButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "button.ok".translate())
    }
    internal val checkingSettingsHeaderLambda: @Composable () -> Unit = {
        Text(text = "mobile.notifications-settings.checking-settings-header".translate())
    }
    /**
     * Draws two sections for the checking account, transaction amount and then balance below, even
     * though the name mentions only the first.
     */
    internal val checkingTransactionAmountLambda: @Composable () -> Unit = {
        Column(modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start) {
            // The 4dp spacing keeps each header close to its own body, while the outer 16dp
            // spacing separates one section from the next.
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Headers use FontWeight.Bold to set them apart from the plain body text below.
                Text(text = "mobile.notifications-info.checking-transaction-amount.header".translate(),
                    fontWeight = FontWeight.Bold)
                Text(text = "mobile.notifications-info.checking-transaction-amount".translate())
            }
            // Same header-over-body pattern as above: the header key ends in ".header", and the
            // body uses the same key without that suffix.
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text = "mobile.notifications-info.checking-balance-below.header".translate(),
                    fontWeight = FontWeight.Bold)
                Text(text = "mobile.notifications-info.checking-balance-below".translate())
            }
        }
    }
    internal val savingsTxAmountLabelLambda: @Composable () -> Unit = {
        Text(text = "settings.notifications.savings.tx_amount.label".translate())
    }
    internal val savingsBalanceBelowLabelLambda: @Composable () -> Unit = {
        Text(text = "settings.notifications.savings.balance_below.label".translate())
    }
    internal val savingsOkButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "button.ok".translate())
    }
    internal val savingsSettingsHeaderLambda: @Composable () -> Unit = {
        Text(text = "mobile.notifications-settings.savings-settings-header".translate())
    }
    /**
     * Follows the same layout as the checking panel, but adds a third section for the savings goal
     * after transaction amount and balance below.
     */
    internal val savingsInfoColumnLambda: @Composable () -> Unit = {
        Column(modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text = "mobile.notifications-info.savings-transaction-amount.header".translate(),
                    fontWeight = FontWeight.Bold)
                Text(text = "mobile.notifications-info.savings-transaction-amount".translate())
            }
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text = "mobile.notifications-info.savings-balance-below.header".translate(),
                    fontWeight = FontWeight.Bold)
                Text(text = "mobile.notifications-info.savings-balance-below".translate())
            }
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text = "mobile.notifications-info.savings-goal.header".translate(),
                    fontWeight = FontWeight.Bold)
                Text(text = "mobile.notifications-info.savings-goal".translate())
            }
        }
    }
    /**
     * Loan settings use a days-before reminder label in place of the balance-below label that the
     * checking and savings settings use.
     */
    internal val loanTxAmountLabelLambda: @Composable () -> Unit = {
        Text(text = "settings.notifications.loan.tx_amount".translate())
    }
    internal val loanDaysBeforeLabelLambda: @Composable () -> Unit = {
        Text(text = "settings.notifications.loan.reminders.days_before.label".translate())
    }
    internal val loanOkButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "button.ok".translate())
    }
    internal val loanSettingsHeaderLambda: @Composable () -> Unit = {
        Text(text = "mobile.notifications-settings.loan-settings-header".translate())
    }
    /**
     * The loan panel has two sections, transaction amount and reminders, and uses the same 16dp
     * and 4dp spacing as the other panels.
     */
    internal val loanInfoColumnLambda: @Composable () -> Unit = {
        Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text = "mobile.notifications-info.loan-transaction-amount.header".translate(),
                    fontWeight = FontWeight.Bold)
                Text(text = "mobile.notifications-info.loan-transaction-amount".translate())
            }
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text = "mobile.notifications-info.loan-reminders.header".translate(),
                    fontWeight = FontWeight.Bold)
                Text(text = "mobile.notifications-info.loan-reminders".translate())
            }
        }
    }
    /**
     * confirmButtonLambda and cancelButtonLambda form the two-button pair for dialogs that need an
     * explicit confirm or cancel instead of a single OK.
     */
    internal val confirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "button.confirm".translate())
    }
    internal val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = "button.cancel".translate())
    }
    /**
     * The label and title for the check number setting are separate lambdas, so a text field can
     * use one as its label and a dialog can use the other as its heading.
     */
    internal val checkNumberLabelLambda: @Composable () -> Unit = {
        Text(text = "settings.notifications.additional.check_number.label".translate())
    }
    internal val checkNumberTitleLambda: @Composable () -> Unit = {
        Text(text = "settings.notifications.additional.check_number.title".translate())
    }
    /**
     * Despite the name, this renders the full NotificationSettingsScreen; its savings-goal callback
     * does nothing, so the savings goals row has no effect from this entry point.
     */
    internal val noOpCallbackLambda: @Composable () -> Unit = {
        NotificationSettingsScreen(onSavingsGoalClicked = {})
    }
    /**
     * Passing noOpCallbackLambda as the Surface content draws the whole settings screen on the
     * theme's surface color, with Surface choosing a matching content color for the text inside
     * it.
     */
    internal val iconButtonLambda: @Composable () -> Unit = {
        Surface(content = noOpCallbackLambda)
    }
}
