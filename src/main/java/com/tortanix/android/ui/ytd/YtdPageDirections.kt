/*
 * Builds the navigation action that carries a YTDInfo from the YTD page to its detail destination.
 * The companion factory wraps the value in a private NavDirections whose action id and argument
 * bundle are read by the navigation component when it navigates.
 */
package com.tortanix.android.ui.ytd

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortanix.android.R
import com.tortanix.android.networking.stores.ytd.model.response.YTDInfo
import java.io.Serializable

abstract class YtdPageDirections private constructor() {
    private data class ActionYtdPageToYtdDetail(
        val details: YTDInfo
    ) : NavDirections {
        override val actionId: Int = R.id.action_ytd_page_to_ytd_detail
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs each time arguments is read, and Parcelable wins when YTDInfo
                // implements both interfaces; the value is stored under the key "details", which
                // the receiving side has to look up.
                if (Parcelable::class.java.isAssignableFrom(YTDInfo::class.java)) {
                    result.putParcelable("details", details as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(YTDInfo::class.java)) {
                    result.putSerializable("details", details as Serializable)
                } else {
                    // If YTDInfo implements neither interface, reading arguments throws instead of
                    // navigating without the value.
                    throw UnsupportedOperationException("${YTDInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionYtdPageToYtdDetail(details: YTDInfo): NavDirections =
            ActionYtdPageToYtdDetail(details)
    }
}
