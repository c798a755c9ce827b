/*
 * Holds the notification settings being edited as Compose snapshot state, so UI reads are tracked
 * and edits cause recomposition. It also converts that state to and from the server's
 * NotificationSettings. fromServerSettings builds a fresh instance, turning decimal amounts into
 * whole-cent strings and copying server lists into state lists. toServerSettings reads the current
 * fields back, parsing each amount string and shifting it two decimal places. Flags, the day count
 * and the enum pass through unchanged in both directions.
 */
package com.tortanix.android.ui.notifications.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList

import com.tortanix.android.networking.stores.notifications.model.BalanceBelowType
import com.tortanix.android.networking.stores.notifications.model.ClearedCheckRange
import com.tortanix.android.networking.stores.notifications.model.NotificationDeliveryPreferences
import com.tortanix.android.networking.stores.notifications.model.NotificationEmail
import com.tortanix.android.networking.stores.notifications.model.NotificationSettings
import com.tortanix.android.networking.stores.notifications.model.SavingsGoalSuffix

import util.parseAmount

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Every amount field is a free-text string rather than a number, so partial or empty input can sit
 * in state until it is sent.
 */
class NotificationState {
    var enabled by mutableStateOf(false)
    /**
     * The list's contents are observable, but the var reference itself is not snapshot state.
     * Composables only see changes made through the list. fromServerSettings reassigns it only on
     * an instance it has just created.
     */
    var emailAddresses = mutableStateListOf<NotificationEmail>()

    var checkingEnabled by mutableStateOf(false)
    var checkingTransactionAmount by mutableStateOf("")
    var checkingBalanceBelowAmount by mutableStateOf("")
    var savingsEnabled by mutableStateOf(false)
    var savingsTransactionAmount by mutableStateOf("")
    var savingsBalanceBelowAmount by mutableStateOf("")
    var savingsGoals = mutableStateListOf<SavingsGoalSuffix>()

    var loanEnabled by mutableStateOf(false)
    var loanTransactionAmount by mutableStateOf("")
    var loanRemindersEnabled by mutableStateOf(false)
    /**
     * Starts at 0 and is sent as-is, with no range check here.
     */
    var loanDaysBefore by mutableStateOf(0)
    var balanceBelowType by mutableStateOf(BalanceBelowType.AVAILABLE_BALANCE_BELOW)
    var cardAlertsEnabled by mutableStateOf(false)
    var clearedCheckNumbers = mutableStateListOf<String>()
    var clearedCheckRanges = mutableStateListOf<ClearedCheckRange>()
    var newDeviceLoginEnabled by mutableStateOf(false)
    var creditUnionNotificationsEnabled by mutableStateOf(false)
    var directDepositNotificationsEnabled by mutableStateOf(false)

    fun toServerSettings(): NotificationSettings {
        // The push flag applies to the current device only; the state lists are handed over
        // themselves, not copied.
        val deliveryPreferences = NotificationDeliveryPreferences(
            pushEnabledForCurrentDevice = enabled,
            emailAddresses = emailAddresses,
        )

        // Amounts are entered in cents; the server expects units with two decimals.
        return NotificationSettings(
            deliveryPreferences = deliveryPreferences,
            checkingEnabled = checkingEnabled,
            checkingTransactionAmount = checkingTransactionAmount.parseAmount()?.movePointLeft(2)?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO,
            checkingBalanceBelowAmount = checkingBalanceBelowAmount.parseAmount()?.movePointLeft(2)?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO,
            savingsEnabled = savingsEnabled,
            savingsTransactionAmount = savingsTransactionAmount.parseAmount()?.movePointLeft(2)?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO,
            savingsBalanceBelowAmount = savingsBalanceBelowAmount.parseAmount()?.movePointLeft(2)?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO,
            savingsGoals = savingsGoals,
            loanEnabled = loanEnabled,
            loanTransactionAmount = loanTransactionAmount.parseAmount()?.movePointLeft(2)?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO,
            loanRemindersEnabled = loanRemindersEnabled,
            loanDaysBefore = loanDaysBefore,
            balanceBelowType = balanceBelowType,
            cardAlertsEnabled = cardAlertsEnabled,
            clearedCheckNumbers = clearedCheckNumbers,
            clearedCheckRanges = clearedCheckRanges,
            newDeviceLoginEnabled = newDeviceLoginEnabled,
            creditUnionNotificationsEnabled = creditUnionNotificationsEnabled,
            directDepositNotificationsEnabled = directDepositNotificationsEnabled,
        )
    }

    companion object {
        /**
         * Builds a new instance rather than updating an existing one, so callers must swap the
         * whole state object to show fresh server values.
         */
        fun fromServerSettings(settings: NotificationSettings): NotificationState {
            // Amounts below the threshold are shown as empty input; others as whole cents.
            return NotificationState().apply {
                enabled = settings.deliveryPreferences.pushEnabledForCurrentDevice
                emailAddresses = settings.deliveryPreferences.emailAddresses.toMutableStateList()

                checkingEnabled = settings.checkingEnabled
                // Zero, negative and sub-cent values all fail this check. For example, 0.00 or
                // 0.004 gives "", while 0.01 gives "1".
                checkingTransactionAmount = if (settings.checkingTransactionAmount < BigDecimal("0.01")) {
                    ""
                } else {
                    // Trace: 12.345 times 100 is 1234.5, and HALF_DOWN rounds the tie to 1234. By
                    // contrast, 12.3451 gives 1234.51, which rounds to 1235. toPlainString keeps
                    // the text as plain digits for the input field.
                    settings.checkingTransactionAmount.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_DOWN).toPlainString()
                }
                checkingBalanceBelowAmount = if (settings.checkingBalanceBelowAmount < BigDecimal("0.01")) {
                    ""
                } else {
                    settings.checkingBalanceBelowAmount.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_DOWN).toPlainString()
                }
                savingsEnabled = settings.savingsEnabled
                savingsTransactionAmount = if (settings.savingsTransactionAmount < BigDecimal("0.01")) {
                    ""
                } else {
                    settings.savingsTransactionAmount.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_DOWN).toPlainString()
                }
                savingsBalanceBelowAmount = if (settings.savingsBalanceBelowAmount < BigDecimal("0.01")) {
                    ""
                } else {
                    settings.savingsBalanceBelowAmount.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_DOWN).toPlainString()
                }
                // toMutableStateList copies the server list, so later edits to savingsGoals leave
                // the settings object's list untouched.
                savingsGoals = settings.savingsGoals.toMutableStateList()

                loanEnabled = settings.loanEnabled
                loanTransactionAmount = if (settings.loanTransactionAmount < BigDecimal("0.01")) {
                    ""
                } else {
                    settings.loanTransactionAmount.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_DOWN).toPlainString()
                }
                loanRemindersEnabled = settings.loanRemindersEnabled
                loanDaysBefore = settings.loanDaysBefore
                // Copied straight across, so whatever type the server sends replaces the
                // AVAILABLE_BALANCE_BELOW default.
                balanceBelowType = settings.balanceBelowType
                cardAlertsEnabled = settings.cardAlertsEnabled
                // Check numbers stay as strings in both directions, with no parsing or validation
                // here.
                clearedCheckNumbers = settings.clearedCheckNumbers.toMutableStateList()
                clearedCheckRanges = settings.clearedCheckRanges.toMutableStateList()

                // The remaining flags are plain copies and map one-to-one onto the same-named
                // fields in toServerSettings.
                newDeviceLoginEnabled = settings.newDeviceLoginEnabled
                creditUnionNotificationsEnabled = settings.creditUnionNotificationsEnabled
                directDepositNotificationsEnabled = settings.directDepositNotificationsEnabled
            }
        }
    }
}
