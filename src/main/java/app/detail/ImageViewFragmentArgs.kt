/*
 * Reads the required "uri" navigation argument from a Bundle. It throws IllegalArgumentException
 * when the key is absent or holds null.
 */
package app.detail

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs

data class ImageViewFragmentArgs(
  val uri: Uri
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ImageViewFragmentArgs {
      // The class loader is set before reading so that getParcelable can rebuild the Uri.
      bundle.classLoader = ImageViewFragmentArgs::class.java.classLoader
      if (!bundle.containsKey("uri")) {
        throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
      }
      @Suppress("DEPRECATION")
      val __uri = bundle.getParcelable<Uri>("uri")
        ?: throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
      return ImageViewFragmentArgs(__uri)
    }
  }
}
