/*
 * Reads the required "data" navigation argument, an MRPickerData parcelable, from a Bundle. It
 * throws IllegalArgumentException when the key is absent or its value is null.
 */
package app.detail

import android.os.Bundle
import androidx.navigation.NavArgs
import com.tortanix.android.ui.generic.model.MRPickerData

data class MRPickerFragmentArgs(
  val `data`: MRPickerData
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MRPickerFragmentArgs {
      // The app's class loader is needed for getParcelable to find and rebuild the MRPickerData
      // class.
      bundle.classLoader = MRPickerFragmentArgs::class.java.classLoader
      if (!bundle.containsKey("data")) {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      // The untyped getParcelable overload is deprecated from API 33, so its warning is suppressed
      // here.
      @Suppress("DEPRECATION")
      val __data = bundle.getParcelable<MRPickerData>("data")
        ?: throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
      return MRPickerFragmentArgs(__data)
    }
  }
}
