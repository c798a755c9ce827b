/*
 * Real-time payment states, where only DEBIT_ONLY and CREDIT_ONLY set canDisplay.
 */
package com.tortanix.android.networking.stores.summary.model

enum class RealTimePaymentsFlag(val canDisplay: Boolean = false)
{
    ALLOWED,
    BLOCKED,
    DEBIT_ONLY(canDisplay = true),
    CREDIT_ONLY(canDisplay = true);

    /**
     * For example, BLOCKED yields wireinfo.realTimePayments.status.BLOCKED.
     */
    val i18n: String = "wireinfo.realTimePayments.status.${this.name}"
}
