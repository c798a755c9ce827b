/*
 * Holds the details of one check deposit: account suffix index, check type, amount, both check
 * images as bytes and a description. It writes them field by field into an Android Parcel and
 * rebuilds them in the same order on the other side.
 */
package com.tortanix.android.ui.rdc.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class DepositInfoModel(
    var suffixIndex: Int = -1,
    var checkType: String = "Personal",
    var amount: BigDecimal? = null,
    var checkFrontBytes: ByteArray? = null,
    var checkBackBytes: ByteArray? = null,
    var description: String? = "",
) : Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel reads them back by position,
     * so any added, removed or reordered field must change in both places together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(suffixIndex)
        parcel.writeString(checkType)
        // BigDecimal goes through Java serialization, which accepts null, so an unset amount comes
        // back as null.
        parcel.writeSerializable(amount)
        parcel.writeByteArray(checkFrontBytes)
        parcel.writeByteArray(checkBackBytes)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DepositInfoModel> {
        override fun createFromParcel(parcel: Parcel): DepositInfoModel {
            // checkType is non-null and always written, so the !! on its read holds for parcels
            // written by writeToParcel; the byte arrays and description may come back null.
            return DepositInfoModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal?,
                parcel.createByteArray(),
                parcel.createByteArray(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<DepositInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
