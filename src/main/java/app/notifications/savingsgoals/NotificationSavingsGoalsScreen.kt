/*
 * Builds the savings-goal rows and their edit dialog from two view models: the settings view model
 * supplies the summary shares and the mutable goal list, while the savings-goals view model holds
 * only the index of the share being edited. Each composition looks goals up again by share suffix,
 * so the rows follow whatever the goal list holds. Every edit, add and delete writes straight into
 * the settings state's goal list. Setting the index opens the dialog and clearing it closes it.
 */
package app.notifications.savingsgoals

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.helpers.formatCurrency
import app.result.ResultState
import app.ui.preference.TextPreferenceImpl
import com.tortanix.android.networking.stores.notifications.model.SavingsGoalSuffix
import com.tortanix.android.networking.stores.summary.model.SummaryShareGroup
import com.tortanix.android.ui.notifications.model.NotificationSavingsGoalsViewModel
import com.tortanix.android.ui.notifications.model.NotificationSettingsViewModel
import components.LoadingIndicator
import java.math.BigDecimal
import java.math.RoundingMode
import ui.text.amountVisualTransformation

/**
 * Savings goal per savings sub-account. A sub-account with a goal shows the amount and an on/off
 * switch and opens the edit dialog when tapped; one without a goal offers a "new goal" button.
 * Changes go into the shared settings state and are sent with the settings screen's save.
 */
@Composable
fun NotificationSavingsGoalsScreen(
    savingsGoalsViewModel: NotificationSavingsGoalsViewModel,
    settingsViewModel: NotificationSettingsViewModel
) {
    // Because of the early return, nothing else is composed while the state is a Message, not even
    // an open edit dialog.
    if (settingsViewModel.networkState is ResultState.Message) {
        LoadingIndicator(fullScreen = true)
        return
    }
    val notificationState = settingsViewModel.notificationState
    // Only SAVINGS shares get a row, and their positions in this filtered list are the indexes
    // stored in selectedGoal.
    val savingsShares = settingsViewModel.summary.shares.filter { it.shareGroup == SummaryShareGroup.SAVINGS }

    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Column(modifier = Modifier.padding(16.dp)) {
            SavingsGoalsComposables.getHeaderLambda()()
        }
        savingsShares.forEachIndexed { index, share ->
            val goal = notificationState.savingsGoals.firstOrNull { it.savingsGoalSuffix == share.suffix }
            // A share's goal is the first one whose suffix equals the share's suffix; when there
            // is none, the row offers the add button instead.
            if (goal != null) {
                // Tapping the row opens the dialog for this share, while the switch only flips
                // enabled and does not open it.
                TextPreferenceImpl(
                    title = "${share.suffix} - ${share.description}",
                    subtitle = formatCurrency(goal.savingsGoal),
                    trailingContent = {
                        Switch(
                            checked = goal.enabled,
                            onCheckedChange = {
                                settingsViewModel.editSavingsGoal(share.suffix, enabled = it)
                                // The goal's fields are plain vars: putting a copy back makes the list report the change.
                                notificationState.savingsGoals[notificationState.savingsGoals.indexOf(goal)] = goal.copy()
                            }
                        )
                    },
                    action = { savingsGoalsViewModel.selectedGoal = index }
                )
            } else {
                TextPreferenceImpl(
                    title = "${share.suffix} - ${share.description}",
                    trailingContent = {
                        TextButton(onClick = { savingsGoalsViewModel.selectedGoal = index }) {
                            // The button's row scope is passed on to the title lambda.
                            SavingsGoalsComposables.getAddGoalLambda()()
                            SavingsGoalsComposables.getNewGoalTitleLambda()(this)
                        }
                    }
                )
            }
        }
    }

    // When nothing is selected, or the index is past the end of the current share list, no dialog
    // is shown and composition ends here.
    val selected = savingsGoalsViewModel.selectedGoal?.let { savingsShares.getOrNull(it) } ?: return
    val existingGoal = notificationState.savingsGoals.firstOrNull { it.savingsGoalSuffix == selected.suffix }
    // The amount is typed as cents, like the other amount fields of the notification settings.
    var amountText by remember(selected.suffix) {
        // For example, a goal of 12.34 starts as "1234", and no goal starts empty. Keyed on the
        // suffix, so picking another share resets the text.
        mutableStateOf(existingGoal?.savingsGoal?.movePointRight(2)?.setScale(0, RoundingMode.HALF_DOWN)?.toPlainString().orEmpty())
    }
    // Clearing the selection removes the dialog on the next composition, and every button path
    // ends by calling it.
    val dismiss = { savingsGoalsViewModel.selectedGoal = null }
    AlertDialog(
        onDismissRequest = dismiss,
        title = { Text("${selected.suffix} - ${selected.description}") },
        text = {
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = amountText,
                onValueChange = { amountText = it.filter { c -> c.isDigit() }.trimStart('0').take(9) },
                singleLine = true,
                visualTransformation = amountVisualTransformation(2),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        },
        confirmButton = {
            TextButton(onClick = {
                val amount = (amountText.toBigDecimalOrNull() ?: BigDecimal.ZERO).movePointLeft(2).setScale(2, RoundingMode.HALF_UP)
                if (existingGoal != null) {
                    // The amount is the typed cents moved two places: "1234" gives 12.34, and an
                    // empty field gives 0.00.
                    settingsViewModel.editSavingsGoal(selected.suffix, amount = amount)
                    notificationState.savingsGoals[notificationState.savingsGoals.indexOf(existingGoal)] = existingGoal.copy()
                } else {
                    // A new goal starts enabled and is appended, so its row shows with the switch
                    // on once the dialog closes.
                    notificationState.savingsGoals.add(SavingsGoalSuffix(enabled = true, savingsGoal = amount, savingsGoalSuffix = selected.suffix))
                }
                dismiss()
            }, content = SavingsGoalsComposables.getConfirmButtonLambda())
        },
        dismissButton = {
            if (existingGoal != null) {
                // Delete appears only for an existing goal and removes it from the list, which
                // turns the row back into an add button.
                TextButton(onClick = {
                    notificationState.savingsGoals.remove(existingGoal)
                    dismiss()
                }, content = SavingsGoalsComposables.getDeleteButtonLambda())
            }
            TextButton(onClick = dismiss, content = SavingsGoalsComposables.getCancelButtonLambda())
        }
    )
}
