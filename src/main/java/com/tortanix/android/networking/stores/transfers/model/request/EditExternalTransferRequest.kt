/*
 * Holds the new frequency, date and amount for editing an external transfer.
 */
package com.tortanix.android.networking.stores.transfers.model.request

import com.tortanix.android.networking.stores.transfers.model.TransferFrequency
import java.math.BigDecimal
import java.time.LocalDate

/**
 * The description is optional and stays null unless given.
 */
data class EditExternalTransferRequest(
    val frequency: TransferFrequency,
    val transferDateISO: LocalDate,
    val amount: BigDecimal,
    val description: String? = null,
)
