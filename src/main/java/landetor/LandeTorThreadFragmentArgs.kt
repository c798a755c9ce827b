/*
 * Builds the typed navigation arguments for the thread screen from a Bundle. The one argument,
 * "thread", must be present and non-null, or an exception is thrown.
 */
package landetor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortanix.android.networking.stores.landetor.model.response.SecureThread
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class LandeTorThreadFragmentArgs(
  val thread: SecureThread,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LandeTorThreadFragmentArgs {
      // The bundle uses this class's loader so that the stored thread object can be restored as an
      // app class.
      bundle.classLoader = LandeTorThreadFragmentArgs::class.java.classLoader
      val __thread : SecureThread?
      if (bundle.containsKey("thread")) {
        // This tests the declared class, not the stored value, so the result is the same on every
        // call.
        if (Parcelable::class.java.isAssignableFrom(SecureThread::class.java) ||
            Serializable::class.java.isAssignableFrom(SecureThread::class.java)) {
          __thread = bundle.get("thread") as SecureThread?
        } else {
          throw UnsupportedOperationException(SecureThread::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The cast lets a stored null through, so a key that is present but holds null is rejected
        // here.
        if (__thread == null) {
          throw IllegalArgumentException("Argument \"thread\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"thread\" is missing and does not have an android:defaultValue")
      }
      return LandeTorThreadFragmentArgs(__thread)
    }
  }
}
