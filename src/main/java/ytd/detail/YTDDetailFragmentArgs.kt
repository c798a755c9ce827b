/*
 * Rebuilds the detail screen's navigation arguments from a Bundle by reading the required
 * "details" entry as a YTDInfo. fromBundle fails with an exception when the key is missing, when
 * its value is null, or when YTDInfo is neither Parcelable nor Serializable.
 */
package ytd.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.networking.stores.ytd.model.response.YTDInfo
import java.io.Serializable

data class YTDDetailFragmentArgs(
    val details: YTDInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): YTDDetailFragmentArgs {
            // The class loader is set before any read, so the bundle can unparcel YTDInfo with the
            // app's classes.
            bundle.classLoader = YTDDetailFragmentArgs::class.java.classLoader
            val detailsValue: YTDInfo?
            if (!bundle.containsKey("details")) {
                throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
            }
            // This tests the type, not the value, so a YTDInfo that is neither Parcelable nor
            // Serializable fails even when a value is present.
            if (Parcelable::class.java.isAssignableFrom(YTDInfo::class.java) || Serializable::class.java.isAssignableFrom(
                    YTDInfo::class.java
                )
            ) {
                // A key mapped to null still passes containsKey, which is why the cast is nullable
                // and followed by an explicit null check.
                detailsValue = bundle.get("details") as YTDInfo?
                if (detailsValue == null) {
                    throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(YTDInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return YTDDetailFragmentArgs(detailsValue)
        }
    }
}
