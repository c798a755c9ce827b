/*
 * Holds one history entry with amounts, balances, dates and descriptions, and makes it Parcelable
 * by hand. writeToParcel writes the fields in declaration order, and Creator.createFromParcel
 * reads them back in that same order straight into the constructor, so both sequences must change
 * together. BigDecimal and LocalDate values go through Java serialization, enums are written by
 * name, and the nullable check image type is preceded by a 0/1 presence flag.
 */
package com.tortanix.android.networking.stores.history.model.response

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.time.LocalDate

/**
 * effectiveDate defaults to date only when a caller omits it; the parcel path passes it
 * explicitly.
 */
data class HistoryRecord(
    val amount: BigDecimal,
    val balance: BigDecimal,
    val availableBalance: BigDecimal,
    val isDeposit: Boolean = false,
    val principalPayment: BigDecimal? = null,
    val interestPayment: BigDecimal? = null,
    val dateISO: LocalDate,
    val date: LocalDate,
    val effectiveDate: LocalDate = date,
    val transactionDateISO: LocalDate,
    val transactionDate: LocalDate,
    val description: String,
    val description2: String,
    val referenceNumber: String? = null,
    val checkImageURL: String? = null,
    val checkImageType: CheckImageType? = null,
    val xnft: String,
    val transactionType: HistoryTransactionType
): Parcelable {

    /**
     * A blank or whitespace-only description2 falls back to default: "  " returns default, while "
     * x " is returned untrimmed.
     */
    fun description2OrDefault(default: String): String {
        if (description2.trim().isNotEmpty()) return description2
        return default
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeSerializable(amount)
        writeSerializable(balance)
        writeSerializable(availableBalance)
        // The reader treats any nonzero int as true.
        writeInt(if (isDeposit) 1 else 0)
        writeSerializable(principalPayment)
        writeSerializable(interestPayment)
        writeSerializable(dateISO)
        writeSerializable(date)
        writeSerializable(effectiveDate)
        writeSerializable(transactionDateISO)
        writeSerializable(transactionDate)
        writeString(description)
        writeString(description2)
        writeString(referenceNumber)
        writeString(checkImageURL)
        // The flag tells the reader whether a name follows, because valueOf cannot take null.
        if (checkImageType == null)
            writeInt(0)
        else {
            writeInt(1)
            writeString(checkImageType.name)
        }
        writeString(xnft)
        // Enums travel by name, so renaming a constant breaks reading parcels written with the old
        // name.
        writeString(transactionType.name)
    }

    class Creator : Parcelable.Creator<HistoryRecord> {
        override fun createFromParcel(parcel: Parcel): HistoryRecord {
            // Arguments are positional and must follow the write order exactly; each !! assumes
            // that string was written non-null.
            return HistoryRecord(
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readInt() != 0,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as LocalDate,
                parcel.readSerializable() as LocalDate,
                parcel.readSerializable() as LocalDate,
                parcel.readSerializable() as LocalDate,
                parcel.readSerializable() as LocalDate,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CheckImageType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                HistoryTransactionType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<HistoryRecord?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryRecord> = Creator()
    }
}
