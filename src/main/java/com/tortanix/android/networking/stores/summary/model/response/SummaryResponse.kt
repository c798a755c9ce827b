/*
 * Groups a summary's share, loan and certificate entries, finds an entry and its color by suffix,
 * and totals balances per group. Each total adds up the group's amounts and rounds only once, to
 * two decimals with HALF_DOWN.
 */
package com.tortanix.android.networking.stores.summary.model.response

import androidx.compose.ui.graphics.Color
import com.tortanix.android.networking.stores.summary.model.CertData
import com.tortanix.android.networking.stores.summary.model.LoanData
import com.tortanix.android.networking.stores.summary.model.ShareData
import com.tortanix.android.networking.stores.summary.model.SummaryData
import java.math.BigDecimal
import java.math.RoundingMode

data class SummaryResponse(
    val shares: List<ShareData> = emptyList(),
    val loans: List<LoanData> = emptyList(),
    val certs: List<CertData> = emptyList(),
) {
    /**
     * Built once, at construction, in share, loan, cert order. It is declared in the body, so
     * equals, hashCode, toString and copy's parameters leave it out.
     */
    val suffixes: List<SummaryData> = shares + loans + certs

    /**
     * Example: 1.005 plus 2.10 sums to 3.105, then the tie rounds down to 3.10. An empty list
     * gives 0.00, and totalBalance works the same way.
     */
    private fun totalAvailableBalance(data: List<SummaryData>): BigDecimal {
        var sum = BigDecimal(0.0).setScale(2, RoundingMode.HALF_DOWN)
        if (data.isNotEmpty()) {
            data.forEach {
                sum = sum.add(it.availableBalance)
            }
            sum = sum.setScale(2, RoundingMode.HALF_DOWN)
        }
        return sum
    }

    private fun totalBalance(data: List<SummaryData>): BigDecimal {
        var sum = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN)
        if (data.isNotEmpty()) {
            data.forEach {
                sum = sum.add(it.balance)
            }
            sum = sum.setScale(2, RoundingMode.HALF_DOWN)
        }
        return sum
    }

    fun colorForSuffix(suffix: String): String? {
        return summaryDataFromSuffix(suffix)?.suffixColorAsHexString
    }

    fun composeColorForSuffix(suffix: String): Color {
        // Falls back to Color.Unspecified when no entry has this suffix.
        return summaryDataFromSuffix(suffix)?.composeSuffixColor ?: Color.Unspecified
    }

    /**
     * Searches shares, then loans, then certs, so a suffix in several groups resolves to its share
     * entry; returns null when nothing matches.
     */
    fun summaryDataFromSuffix(suffix: String): SummaryData? {
        return shares.firstOrNull { it.suffix == suffix }
            ?: loans.firstOrNull { it.suffix == suffix }
            ?: certs.firstOrNull { it.suffix == suffix }
    }

    fun totalCertBalance() = totalBalance(certs)

    fun totalLoanAvailable() = totalAvailableBalance(loans)

    fun totalLoanBalance() = totalBalance(loans)

    fun totalShareAvailable() = totalAvailableBalance(shares)

    fun totalShareBalance() = totalBalance(shares)
}
