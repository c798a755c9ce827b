/*
 * Carries the arguments for a detail screen, a title and an array of DetailRowInfo rows, and
 * rebuilds them from a Bundle. fromBundle requires both keys to be present and non-null and throws
 * IllegalArgumentException otherwise, so a bundle with a title but no detailRows fails.
 */
package app.detail

import android.os.Bundle
import androidx.navigation.NavArgs
import com.tortanix.android.ui.generic.model.DetailRowInfo

/**
 * equals, hashCode and toString are overridden because the data-class versions would treat the
 * array by reference; these compare, hash and print its contents.
 */
data class GenericDetailFragmentArgs(
  val title: String,
  val detailRows: Array<DetailRowInfo>
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GenericDetailFragmentArgs) return false

    if (title != other.title) return false
    if (!detailRows.contentEquals(other.detailRows)) return false
    return true
  }

  override fun hashCode(): Int {
    var _result = title.hashCode()
    _result = 31 * _result + detailRows.contentHashCode()
    return _result
  }

  override fun toString(): String {
    return "GenericDetailFragmentArgs(title=$title, detailRows=${detailRows.contentToString()})"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GenericDetailFragmentArgs {
      // Set before reading so the parcelable rows can be unmarshalled with this class's loader.
      bundle.classLoader = GenericDetailFragmentArgs::class.java.classLoader
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __detailRows : Array<DetailRowInfo>?
      if (bundle.containsKey("detailRows")) {
        __detailRows =
                bundle.getParcelableArray("detailRows")?.map {
                    it as DetailRowInfo
                }?.toTypedArray()
        if (__detailRows == null) {
          throw IllegalArgumentException("Argument \"detailRows\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"detailRows\" is missing and does not have an android:defaultValue")
      }
      return GenericDetailFragmentArgs(__title, __detailRows)
    }
  }
}
