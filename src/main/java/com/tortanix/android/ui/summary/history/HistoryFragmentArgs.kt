package com.tortanix.android.ui.summary.history

import android.os.Bundle
import androidx.navigation.NavArgs
import com.tortanix.android.networking.stores.summary.model.SummaryData

// Arguments of history_page (nav_graph_logged_in.xml): suffixData.
data class HistoryFragmentArgs(
    val suffixData: SummaryData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryFragmentArgs {
            bundle.classLoader = HistoryFragmentArgs::class.java.classLoader
            require(bundle.containsKey("suffixData")) { "Required argument \"suffixData\" is missing and does not have an android:defaultValue" }
            @Suppress("DEPRECATION")
            val suffixData = bundle.get("suffixData") as SummaryData?
                ?: throw IllegalArgumentException("Argument \"suffixData\" is marked as non-null but was passed a null value.")
            return HistoryFragmentArgs(suffixData)
        }
    }
}
