/*
 * Turns main-graph navigation actions into NavDirections for a NavController. The outer class
 * can't be instantiated, so callers use the companion factories: the image-view action returns a
 * data class whose uri travels in a bundle, and the deposit-menu action returns an id-only
 * direction with no arguments.
 */
package app.di

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.R
import java.io.Serializable

abstract class MainNavDirections private constructor() {
  public data class ActionGlobalImageView(
    public val uri: Uri,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_global_image_view

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // android.net.Uri implements Parcelable, so the first branch is the one taken; a new
        // bundle is built on every read of arguments.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("uri", this.uri as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("uri", this.uri as Serializable)
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionDepositMenu(): NavDirections = ActionOnlyNavDirections(R.id.action_deposit_menu)

    public fun actionGlobalImageView(uri: Uri): NavDirections = ActionGlobalImageView(uri)
  }
}
