/*
 * Holds a scheduled transfer's date and frequency; the defaults are a one-time transfer on the
 * next weekday, worked out again for each new instance.
 */
package com.tortanix.android.ui.transfers.create.model

import com.tortanix.android.networking.stores.transfers.model.TransferFrequency
import java.time.LocalDate

data class ScheduledTransferInfo(
    val transferDate: LocalDate = determineNextTransferDate(),
    val frequency: TransferFrequency = TransferFrequency.ONE_TIME
)
