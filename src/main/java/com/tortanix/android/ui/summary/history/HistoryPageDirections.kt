/*
 * Defines the navigation actions from the history page to a record's details and to a pending
 * item's details. Each companion function wraps its argument in a data class that reports a fixed
 * action id and builds a fresh Bundle every time arguments is read. The value type in the Bundle
 * is chosen at run time by checking the argument's class for Parcelable first, then Serializable.
 * If neither applies, reading arguments throws.
 */
package com.tortanix.android.ui.summary.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortanix.android.R
import com.tortanix.android.networking.stores.history.model.response.HistoryRecord
import com.tortanix.android.networking.stores.holds.model.response.HoldsPledgesAchData
import java.io.Serializable

internal abstract class HistoryPageDirections private constructor() {
  public companion object {
    public fun toHistoryDetails(suffix: String, record: HistoryRecord): NavDirections =
        ActionHistoryPageToHistoryDetails(suffix, record)

    public fun toPendingDetails(`data`: HoldsPledgesAchData): NavDirections =
        ActionHistoryPageToPendingDetails(data)
  }

  public data class ActionHistoryPageToHistoryDetails(
    public val suffix: String,
    public val record: HistoryRecord,
  ) : NavDirections {
    override val actionId: Int = R.id.action_history_page_to_history_details

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("suffix", this.suffix)
        // A class that implements both interfaces is stored with putParcelable, because that check
        // comes first.
        if (Parcelable::class.java.isAssignableFrom(HistoryRecord::class.java)) {
          result.putParcelable("record", this.record as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HistoryRecord::class.java)) {
          result.putSerializable("record", this.record as Serializable)
        } else {
          // This failure surfaces only when arguments is read, not when the action is created, and
          // the message uses the class's Java name.
          throw UnsupportedOperationException(HistoryRecord::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ActionHistoryPageToPendingDetails(
    public val `data`: HoldsPledgesAchData,
  ) : NavDirections {
    override val actionId: Int = R.id.action_history_page_to_pending_details

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // This uses the same order as for the record, under the key "data", and this action
        // carries no suffix.
        if (Parcelable::class.java.isAssignableFrom(HoldsPledgesAchData::class.java)) {
          result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HoldsPledgesAchData::class.java)) {
          result.putSerializable("data", this.`data` as Serializable)
        } else {
          throw UnsupportedOperationException(HoldsPledgesAchData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
