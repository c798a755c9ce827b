/*
 * Defines the shared, parcelable view of a summary account: balances, a description, and a suffix
 * with its stored color. Default members turn that color into a hex string and a Compose color,
 * and sort the item into a kind by its concrete type.
 */
package com.tortanix.android.networking.stores.summary.model

import android.graphics.Color
import android.os.Parcelable
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickLoanPaymentInfo
import androidx.compose.ui.graphics.Color as ComposeColor
import java.math.BigDecimal

sealed interface SummaryData: Parcelable {
    val balance: BigDecimal
    val availableBalance: BigDecimal
    val description: String
    val suffix: String
    val suffixColor: String
    val suffixColorAsHexString: String get() = "#${suffixColor}"

    // Falls back to a fixed color when the stored value cannot be parsed
    val composeSuffixColor: ComposeColor get() = try {
        // A stored "1E88E5" becomes "#1E88E5". Text that parseColor rejects throws and lands in
        // the catch.
        ComposeColor(Color.parseColor("#${suffixColor}"))
    }
    catch (ex: Exception) {
        ComposeColor.Unspecified
    }
    val suffixType: SuffixType
        get() = if (isShare) {
            SuffixType.SHARE
        }
        else if (isLoan) {
            SuffixType.LOAN
        }
        else if(isCert) {
            SuffixType.CERTIFICATE
        }
        else SuffixType.SHARE
    val isShare: Boolean get() = this is ShareData
    val isLoan: Boolean get() = this is LoanData
    val isCert: Boolean get() = this is CertData
    /**
     * Returns null unless this is a LoanData whose paymentInfo is non-null.
     */
    fun quickLoanPaymentInfo(): QuickLoanPaymentInfo? = if (this is LoanData)
        this.paymentInfo?.let { QuickLoanPaymentInfo(
            paymentAmount = it.paymentAmount,
            delinquentAmount = this.amountDelinquent,
            dueDate =  it.dueDate
        ) }
    else null
}
