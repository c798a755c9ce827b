/*
 * Mutable history-filter settings with amount, check-number and date bounds, a date window type,
 * and deposit and withdrawal toggles, all carried through a Parcel. Each nullable enum or Boolean
 * is written as a presence int, 0 for absent and 1 for present, followed by its value when
 * present. createFromParcel reads the fields in exactly the same sequence, so adding or reordering
 * a field means changing both methods together.
 */
package com.tortanix.android.networking.stores.history.model.request

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.time.LocalDate

data class HistoryFilterInfo(
    var amountLow: BigDecimal? = null,
    var amountHigh: BigDecimal? = null,
    var checkLow: String? = null,
    var checkHigh: String? = null,
    var dateFilterType: DateFilterType? = null,
    var startDateISO: LocalDate? = null,
    var endDateISO: LocalDate? = null,
    var depositsEnabled: Boolean? = null,
    var withdrawalsEnabled: Boolean? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel's Serializable methods write and read null themselves, so BigDecimal and
        // LocalDate fields need no presence flag.
        parcel.writeSerializable(amountLow)
        parcel.writeSerializable(amountHigh)
        parcel.writeString(checkLow)
        parcel.writeString(checkHigh)
        dateFilterType?.let {
            parcel.writeInt(1)
            // The enum is stored by its name. On reading, valueOf throws an
            // IllegalArgumentException if that name no longer matches a constant.
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(startDateISO)
        parcel.writeSerializable(endDateISO)
        // Encoding: true writes 1 then 1, false writes 1 then 0, and null writes only 0.
        depositsEnabled?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        withdrawalsEnabled?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryFilterInfo> {
        override fun createFromParcel(parcel: Parcel): HistoryFilterInfo {
            // Kotlin evaluates these arguments left to right. That keeps each flag read ahead of
            // its value read, matching the write order.
            return HistoryFilterInfo(
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else DateFilterType.valueOf(parcel.readString()!!),
                parcel.readSerializable() as LocalDate?,
                parcel.readSerializable() as LocalDate?,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HistoryFilterInfo?> {
            return arrayOfNulls(size)
        }
    }
}
