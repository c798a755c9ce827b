/*
 * Builds the history detail destination's two required arguments from a navigation Bundle, and
 * throws IllegalArgumentException when either one is missing.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import com.tortanix.android.networking.stores.history.model.response.HistoryRecord

// Arguments of history_details (nav_graph_logged_in.xml): suffix, record.
data class HistoryDetailArgs(
    val suffix: String,
    val record: HistoryRecord
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryDetailArgs {
            // The class loader is set before any read so that the Parcelable HistoryRecord can be
            // unparcelled with the app's classes.
            bundle.classLoader = HistoryDetailArgs::class.java.classLoader
            val suffix = bundle.getString("suffix")
                ?: throw IllegalArgumentException("Required argument \"suffix\" is missing or null.")
            // The untyped getParcelable call is deprecated; only that warning is suppressed.
            @Suppress("DEPRECATION")
            val record = bundle.getParcelable<HistoryRecord>("record")
                ?: throw IllegalArgumentException("Required argument \"record\" is missing or null.")
            return HistoryDetailArgs(suffix, record)
        }
    }
}
