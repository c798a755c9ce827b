/*
 * Holds one certificate account entry of the summary and makes it Parcelable so it can pass
 * between Android components. writeToParcel and CREATOR.createFromParcel must stay in step.
 * BigDecimal and LocalDate values go through Java serialization and strings are written directly.
 * The group enum is stored by its name and the favorite flag as 1 or 0.
 */
package com.tortanix.android.networking.stores.summary.model

import android.os.Parcel
import android.os.Parcelable
import com.tortanix.android.jackson.JsonMoneyString
import java.math.BigDecimal
import java.time.LocalDate

data class CertData(override val balance: BigDecimal,
                    @JsonMoneyString(3) val rate: BigDecimal,
                    override val availableBalance: BigDecimal,
                    val totalInterest: BigDecimal,
                    val maturationDate: LocalDate,
                    override val suffix: String,
                    override val description: String,
                    val certGroup: SummaryCertGroup,
                    override val suffixColor: String,
                    val favorite: Boolean = false
                    ) : SummaryData {
  override fun describeContents() = 0
  /**
   * The write order here is the read order in createFromParcel, so adding or reordering a field
   * needs the same change on both sides.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeSerializable(balance)
    dest.writeSerializable(rate)
    dest.writeSerializable(availableBalance)
    dest.writeSerializable(totalInterest)
    dest.writeSerializable(maturationDate)
    dest.writeString(suffix)
    dest.writeString(description)
    // Because the constant is stored by name, valueOf on the read side throws
    // IllegalArgumentException if that constant is later renamed or removed.
    dest.writeString(certGroup.name)
    dest.writeString(suffixColor)
    dest.writeInt(if ( favorite ) 1 else 0)
  }
  /**
   * Naming the companion CREATOR makes it the static CREATOR field that Android looks up when
   * unparceling.
   */
  companion object CREATOR : Parcelable.Creator<CertData> {
    /**
     * Each readString()!! throws if the parcel holds a null string in that slot.
     */
    override fun createFromParcel(parcel: Parcel) = CertData(parcel.readSerializable() as BigDecimal,
                                                         parcel.readSerializable() as BigDecimal,
                                                                            parcel.readSerializable() as BigDecimal,
                                                                            parcel.readSerializable() as BigDecimal,
                                                                            parcel.readSerializable() as LocalDate,
                                                                            parcel.readString()!!,
                                                                            parcel.readString()!!,
                                                                            SummaryCertGroup.valueOf(parcel.readString()!!),
                                                                            parcel.readString()!!,
                                                                            parcel.readInt() != 0)

    override fun newArray(size: Int) = arrayOfNulls<CertData>(size)
  }
}
