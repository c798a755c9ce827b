/*
 * Submits one processed item by uuid, with amount, target suffix and optional description.
 */
package com.tortanix.android.networking.stores.deposit.model.request

import java.math.BigDecimal

data class RemoteDepositSubmitProcessedCheckRequest(
    val uuid: String,
    val amount: BigDecimal,
    val suffix: String,
    val description: String? = null
)
