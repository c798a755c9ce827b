/*
 * Holds one transaction history entry with amounts, balances, dates, descriptions and optional
 * check image details, plus two derived getters. Neither getter caches anything, because each read
 * fetches TortanixConfig anew. Since they are not constructor properties, they are left out of the
 * data class's equals, hashCode, copy and toString.
 */
package com.tortanix.android.networking.stores.history.model.response

import com.tortanix.android.config.tortanix.TortanixConfig

import java.math.BigDecimal
import java.time.LocalDate

import org.koin.core.component.KoinComponent

/**
 * Both getters look up TortanixConfig through Koin, so Koin must be started before they are read.
 */
data class InfiniteHistoryRecord(

    val amount: BigDecimal,
    val balance: BigDecimal,
    val availableBalance: BigDecimal,
    val isDeposit: Boolean = false,

    val principalPayment: BigDecimal? = null,
    val interestPayment: BigDecimal? = null,
    val date: LocalDate,
    val transactionDate: LocalDate,
    val description: String,
    val description2: String,
    val referenceNumber: String? = null,
    val checkImageURL: String? = null,
    val checkImageType: CheckImageType? = null,
    val xnft: String,
    val transactionType: HistoryTransactionType
): KoinComponent {

    /**
     * When the flag is true this yields the effective date, otherwise the transaction date.
     */
    val displayDate: LocalDate
        get() = if (getKoin().get<TortanixConfig>().public.features.historyTable.showEffectiveDateInHistoryTable) {
            date
        } else transactionDate

    val hasDepositDetails: Boolean
        get() {
            // The config is resolved before any of the checks run
            val config = getKoin().get<TortanixConfig>()
            // All four must hold, so an RDC deposit with a reference number still has no details,
            // while a null checkImageType passes the RDC test.
            return isDeposit
                    && config.public.features.historyTable.depositSummaryEnabled
                    && checkImageType != CheckImageType.RDC
                    && referenceNumber != null
        }
}
