/*
 * Holds the state of a transfer being built: both sides, amount and optional extra amount, memos,
 * payment option and optional schedule. It also supplies the default first date for a scheduled
 * transfer.
 */
package com.tortanix.android.ui.transfers.create.model

import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOption
import java.math.BigDecimal
import java.time.DayOfWeek
import java.time.LocalDate

data class TransferInProgress(
    val fromAccount: TransferAccountType? = null,
    val toAccount: TransferAccountType? = null,
    val amount: BigDecimal = BigDecimal.ZERO,
    val extraAmount: BigDecimal? = null,
    val sharedMemo: Boolean = false,
    val fromAccountMemo: String? = null,
    val toAccountMemo: String? = null,
    val paymentOption: LoanPaymentOption? = null,
    val scheduledTransferInfo: ScheduledTransferInfo? = null,
)

// Next day after today, skipping Saturday and Sunday.
internal fun determineNextTransferDate(): LocalDate {
    val today = LocalDate.now()
    /**
     * The date comes from the system clock in the default time zone. Friday plus 3, Saturday plus
     * 2 and Sunday plus 1 all land on Monday.
     */
    return when (today.dayOfWeek) {
        DayOfWeek.FRIDAY -> today.plusDays(3)
        DayOfWeek.SATURDAY -> today.plusDays(2)
        else -> today.plusDays(1)
    }
}
