package com.tortanix.android.networking.stores.notifications.model

import java.math.BigDecimal

/**
 * Notification settings for checking, savings and loan accounts.
 */
data class NotificationSettings(
    var deliveryPreferences: NotificationDeliveryPreferences = NotificationDeliveryPreferences(),

    // Checking Account
    var checkingEnabled: Boolean = false,
    var checkingTransactionAmount: BigDecimal = BigDecimal.ZERO,
    var checkingBalanceBelowAmount: BigDecimal = BigDecimal.ZERO,

    // Savings Account
    var savingsEnabled: Boolean = false,
    var savingsTransactionAmount: BigDecimal = BigDecimal.ZERO,
    var savingsBalanceBelowAmount: BigDecimal = BigDecimal.ZERO,
    var savingsGoals: List<SavingsGoalSuffix> = emptyList(),

    // Cleared check ranges
    var clearedCheckRanges: List<ClearedCheckRange> = emptyList(),

    // Loan Account
    var loanEnabled: Boolean = false,
    var loanTransactionAmount: BigDecimal = BigDecimal.ZERO,
    var loanRemindersEnabled: Boolean = false,
    var loanDaysBefore: Int = 0,

    var balanceBelowType: BalanceBelowType = BalanceBelowType.AVAILABLE_BALANCE_BELOW,
    var cardAlertsEnabled: Boolean = false,
    var clearedCheckNumbers: List<String> = emptyList(),
    var newDeviceLoginEnabled: Boolean = false,
    var creditUnionNotificationsEnabled: Boolean = false,
    var directDepositNotificationsEnabled: Boolean = false,
    var checkingPreAuthEnabled: Boolean = false,
    var savingsPreAuthEnabled: Boolean = false,
    var loanPreAuthEnabled: Boolean = false,
)
