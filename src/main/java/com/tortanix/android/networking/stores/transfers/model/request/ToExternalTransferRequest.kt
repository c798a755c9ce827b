/*
 * Holds the data for a dated transfer with a frequency, from a local account typed
 * LocalTransferRequestAccount to an account typed ExternalTransferRequestAccount.
 */
package com.tortanix.android.networking.stores.transfers.model.request

import com.tortanix.android.networking.stores.transfers.model.TransferFrequency
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Only description has a default (null); every other property must be supplied.
 */
data class ToExternalTransferRequest(
    val amount: BigDecimal,
    val fromAccount: LocalTransferRequestAccount,
    val toAccount: ExternalTransferRequestAccount,
    val transferDate: LocalDate,
    val frequency: TransferFrequency,
    val description: String? = null
)
