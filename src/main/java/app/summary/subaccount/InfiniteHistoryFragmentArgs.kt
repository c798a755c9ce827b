/*
 * Holds the single SummaryData navigation argument of the infinite history screen and rebuilds it
 * from a Bundle. fromBundle requires the suffixData key and reads its value as SummaryData. It
 * throws when the key is missing, the value is null, or SummaryData is neither Parcelable nor
 * Serializable.
 */
package app.summary.subaccount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.networking.stores.summary.model.SummaryData
import java.io.Serializable

data class InfiniteHistoryFragmentArgs(
    val suffixData: SummaryData
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InfiniteHistoryFragmentArgs {
            // Set before reading, so that a parcelled SummaryData is unmarshalled with this
            // class's class loader.
            bundle.classLoader = InfiniteHistoryFragmentArgs::class.java.classLoader
            val __suffixData : SummaryData?
            if (bundle.containsKey("suffixData")) {
                // Checked at run time on the class itself. If it fails, an exception is thrown
                // even though the key is present.
                if (Parcelable::class.java.isAssignableFrom(SummaryData::class.java) ||
                        Serializable::class.java.isAssignableFrom(SummaryData::class.java)) {
                    __suffixData = bundle.get("suffixData") as SummaryData?
                } else {
                    throw UnsupportedOperationException(SummaryData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, since suffixData is
                // non-nullable.
                if (__suffixData == null) {
                    throw IllegalArgumentException("Argument \"suffixData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"suffixData\" is missing and does not have an android:defaultValue")
            }
            return InfiniteHistoryFragmentArgs(__suffixData)
        }
    }

    @Override
    override fun toString(): String {
        return "InfiniteHistoryFragmentArgs(suffixData=${this.suffixData})"
    }
}
