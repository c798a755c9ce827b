package com.tortanix.android.ui.summary.history

import android.os.Bundle
import androidx.navigation.NavArgs
import com.tortanix.android.networking.stores.holds.model.response.HoldsPledgesAchData

// Arguments of pending_details (nav_graph_logged_in.xml): data.
data class PendingDetailsFragmentArgs(
    val data: HoldsPledgesAchData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PendingDetailsFragmentArgs {
            bundle.classLoader = PendingDetailsFragmentArgs::class.java.classLoader
            require(bundle.containsKey("data")) { "Required argument \"data\" is missing and does not have an android:defaultValue" }
            @Suppress("DEPRECATION")
            val data = bundle.get("data") as HoldsPledgesAchData?
                ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            return PendingDetailsFragmentArgs(data)
        }
    }
}
