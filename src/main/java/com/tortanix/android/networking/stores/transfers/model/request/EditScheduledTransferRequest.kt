/*
 * Immutable value describing changes to an existing scheduled transfer, identified by id, with its
 * next posting date as a LocalDate.
 */
package com.tortanix.android.networking.stores.transfers.model.request

import com.tortanix.android.networking.stores.transfers.model.TransferFrequency
import java.math.BigDecimal
import java.time.LocalDate

data class EditScheduledTransferRequest(
    val id: String,
    val frequency: TransferFrequency,
    val amount: BigDecimal,
    val nextPostDateISO: LocalDate,
    val fromDescription: String,
    val toDescription: String
)
