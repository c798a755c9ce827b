/*
 * Holds one transfer of an ACHTransferType kind as an immutable value: its BigDecimal amount,
 * frequency, the transfer, processing and effective dates as LocalDate, and from and to strings.
 */
package com.tortanix.android.networking.stores.transfers.model.response

import com.tortanix.android.networking.stores.transfers.model.TransferFrequency
import java.math.BigDecimal
import java.time.LocalDate

data class ScheduledExternalTransfer(
    val id: String,
    val transferType: ACHTransferType,
    val amount: BigDecimal,
    val description: String,
    val frequency: TransferFrequency,
    val transferDateISO: LocalDate,
    val processingDate: LocalDate,
    val effectiveDate: LocalDate,
    val from: String,
    val to: String,
)
