/*
 * Holds one loan's summary values as a SummaryData that can be passed through an Android Parcel.
 * writeToParcel flattens the fields in a fixed order, and Creator.createFromParcel reads them back
 * in that same order, so both methods must change together. Booleans travel as ints, the loan
 * group travels by its enum name, and BigDecimals travel as serializable values. Optional payment
 * info gets a presence flag, and interest categories get a count prefix.
 */
package com.tortanix.android.networking.stores.summary.model

import android.os.Parcel
import android.os.Parcelable
import com.tortanix.android.jackson.JsonMoneyString
import java.math.BigDecimal

/**
 * [SummaryData] for a Loan.
 */
data class LoanData(
    override val suffix: String,
    override val description: String,
    val loanGroup: SummaryLoanGroup,
    override val suffixColor: String,
    val favorite: Boolean = false,
    @field:JsonMoneyString(3) val interestRate: BigDecimal,
    val creditCard: Boolean = false,
    val withdrawable: Boolean = false,
    val transferableFrom: Boolean = false,
    val transferableTo: Boolean = false,
    override val balance: BigDecimal,
    val lastStatementBalance: BigDecimal,
    override val availableBalance: BigDecimal,
    val paymentInfo: LoanPaymentInfo?,
    val payoff: BigDecimal,
    val amountDue: BigDecimal? = null,
    val amountDelinquent: BigDecimal? = null,
    val interestCategories: List<LoanInterestCategory> = emptyList(),
    val virtualSuffix: Boolean = false
) : SummaryData, Parcelable {

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(suffix)
            writeString(description)
            // Only the enum constant's name is written, so the read side's valueOf throws if that
            // name no longer matches a SummaryLoanGroup constant.
            writeString(loanGroup.name)
            writeString(suffixColor)
            writeInt(if (favorite) 1 else 0)
            writeSerializable(interestRate)
            writeInt(if (creditCard) 1 else 0)
            writeInt(if (withdrawable) 1 else 0)
            writeInt(if (transferableFrom) 1 else 0)
            writeInt(if (transferableTo) 1 else 0)
            writeSerializable(balance)
            writeSerializable(lastStatementBalance)
            writeSerializable(availableBalance)
            // A 0 or 1 flag comes before the nested payment info, so the reader knows whether to
            // call LoanPaymentInfo.CREATOR or produce null.
            if (paymentInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                paymentInfo.writeToParcel(dest, flags)
            }
            writeSerializable(payoff)
            // Writing a null amount still takes a slot, and reading it back gives null, which the
            // nullable cast accepts.
            writeSerializable(amountDue)
            writeSerializable(amountDelinquent)
            // Writes a count first so the reader knows how many categories follow. For example, 0
            // becomes the empty range 1..0, giving an empty list, while 2 reads two categories.
            writeInt(interestCategories.size)
            interestCategories.forEach { it.writeToParcel(dest, flags) }
            writeInt(if (virtualSuffix) 1 else 0)
        }
    }

    /**
     * Each read consumes the next value in write order, so a swapped or missing read shifts every
     * field after it.
     */
    class Creator : Parcelable.Creator<LoanData> {
        override fun createFromParcel(source: Parcel): LoanData = source.run {
            LoanData(
                suffix = readString()!!,
                description = readString()!!,
                loanGroup = SummaryLoanGroup.valueOf(readString()!!),
                suffixColor = readString()!!,
                favorite = readInt() != 0,
                interestRate = readSerializable() as BigDecimal,
                creditCard = readInt() != 0,
                withdrawable = readInt() != 0,
                transferableFrom = readInt() != 0,
                transferableTo = readInt() != 0,
                balance = readSerializable() as BigDecimal,
                lastStatementBalance = readSerializable() as BigDecimal,
                availableBalance = readSerializable() as BigDecimal,
                paymentInfo = readInt().let { if (it == 0) null else LoanPaymentInfo.CREATOR.createFromParcel(this) },
                payoff = readSerializable() as BigDecimal,
                amountDue = readSerializable() as BigDecimal?,
                amountDelinquent = readSerializable() as BigDecimal?,
                interestCategories = (1..readInt()).map { LoanInterestCategory.CREATOR.createFromParcel(this) },
                virtualSuffix = readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LoanData?> = arrayOfNulls(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LoanData> = Creator()
    }
}
