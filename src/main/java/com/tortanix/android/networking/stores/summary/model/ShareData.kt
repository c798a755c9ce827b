/*
 * Holds one share account's balances, display suffix, group and transfer/payment flags as a
 * SummaryData item that can travel in an Android Parcel. writeToParcel writes the fields in a
 * fixed order, and CREATOR rebuilds a ShareData by reading them back in that same order, so the
 * two must stay in step. Booleans travel as 1 or 0 ints, enums as their constant names, and the
 * nullable Int as a marker plus a value.
 */
package com.tortanix.android.networking.stores.summary.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class ShareData(
    override val balance: BigDecimal,
    val requiredBalance: BigDecimal,

    override val availableBalance: BigDecimal,
    override val suffix: String,
    override val description: String,
    val shareGroup: SummaryShareGroup,
    val withdrawable: Boolean = false,
    val transferableFrom: Boolean = false,
    val transferableTo: Boolean = false,
    override val suffixColor: String,

    val favorite: Boolean = false,
    val regDRemaining: Int? = null,
    val regDFeePossible: Boolean = false,
    val crossReferenceNumber: String? = null,
    val fedNowFlag: FedNowFlag = FedNowFlag.BLOCKED,
    val fedNowCrossReferenceList: List<String> = emptyList(),
    val realTimePaymentsFlag: RealTimePaymentsFlag = RealTimePaymentsFlag.BLOCKED

): SummaryData {
    override fun describeContents(): Int = 0

    /**
     * Any field added, removed or reordered here must change the same way in createFromParcel, or
     * every later read picks up the wrong value or type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeSerializable(balance)
        writeSerializable(requiredBalance)
        writeSerializable(availableBalance)
        writeString(suffix)
        writeString(description)
        // Enums are stored by name, so renaming a constant makes valueOf throw when it reads a
        // parcel written before the rename.
        writeString(shareGroup.name)
        writeInt(if (withdrawable) 1 else 0)
        writeInt(if (transferableFrom) 1 else 0)
        writeInt(if (transferableTo) 1 else 0)
        writeString(suffixColor)
        writeInt(if (favorite) 1 else 0)
        // A presence marker precedes the optional value
        regDRemaining?.let {
            writeInt(1)
            writeInt(it)
        } ?: run { writeInt(0) }
        writeInt(if (regDFeePossible) 1 else 0)
        // This is the only nullable String, and its read below has no !!, so a null comes back as
        // null.
        writeString(crossReferenceNumber)
        writeString(fedNowFlag.name)
        writeStringList(fedNowCrossReferenceList)
        writeString(realTimePaymentsFlag.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShareData> = object : Parcelable.Creator<ShareData> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                ShareData(
                    balance = readSerializable() as BigDecimal,
                    requiredBalance = readSerializable() as BigDecimal,
                    availableBalance = readSerializable() as BigDecimal,
                    suffix = readString()!!,
                    description = readString()!!,
                    shareGroup = SummaryShareGroup.valueOf(readString()!!),
                    withdrawable = readInt() != 0,
                    transferableFrom = readInt() != 0,
                    transferableTo = readInt() != 0,
                    suffixColor = readString()!!,
                    favorite = readInt() != 0,
                    regDRemaining = if (readInt() == 0) null else readInt(),
                    regDFeePossible = readInt() != 0,
                    crossReferenceNumber = readString(),
                    fedNowFlag = FedNowFlag.valueOf(readString()!!),
                    fedNowCrossReferenceList = createStringArrayList()!!,
                    realTimePaymentsFlag = RealTimePaymentsFlag.valueOf(readString()!!)
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<ShareData?>(size)
        }
    }
}
