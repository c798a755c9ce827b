/*
 * Holds the single required navigation argument, a deposit history record, and rebuilds it from a
 * Bundle. fromBundle reads the "record" key and throws instead of returning when the key is
 * absent, the value is null, or the record type cannot be stored in a Bundle.
 */
package rdc.history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositHistoryRecord
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class RemoteDepositHistoryDetailsFragmentArgs(
    val record: RemoteDepositHistoryRecord
) : NavArgs { companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RemoteDepositHistoryDetailsFragmentArgs {
            // Setting the class loader lets the record's class be found when the stored value is
            // unparcelled or deserialized.
            bundle.classLoader = RemoteDepositHistoryDetailsFragmentArgs::class.java.classLoader
            val _record : RemoteDepositHistoryRecord?
            if (bundle.containsKey("record")) {
                // The check looks only at the record's declared class, so its outcome is the same
                // for every bundle; the cast after it throws ClassCastException if the key holds
                // another type.
                if (Parcelable::class.java.isAssignableFrom(RemoteDepositHistoryRecord::class.java) || Serializable::class.java.isAssignableFrom(
                        RemoteDepositHistoryRecord::class.java)) {
                    _record = bundle.get("record") as RemoteDepositHistoryRecord?
                } else {
                    throw UnsupportedOperationException(RemoteDepositHistoryRecord::class.java.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (_record == null) {
                    throw IllegalArgumentException("Argument \"record\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key is an error because this argument has no default value.
                throw IllegalArgumentException("Required argument \"record\" is missing and does not have an android:defaultValue")
            }
            return RemoteDepositHistoryDetailsFragmentArgs(_record)
        }
    }
}
