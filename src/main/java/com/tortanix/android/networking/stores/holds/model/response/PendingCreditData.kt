/*
 * Plain value holder for one pending credit, with the amount kept as text.
 */
package com.tortanix.android.networking.stores.holds.model.response

import java.time.LocalDate

data class PendingCreditData(
    val suffix: String,
    val suffixDescription: String,
    val amount: String,
    val notificationReceivedDate: LocalDate,
    val merchant: String)
