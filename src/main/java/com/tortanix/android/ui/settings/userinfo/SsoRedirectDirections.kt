/*
 * Builds navigation directions into the SSO graph that carry a redirect target, a title and an
 * embed flag. The companion factory wraps the three values in a data class with a fixed action id.
 * Each read of its arguments builds a new Bundle. The target is stored as Parcelable if its type
 * implements that, otherwise as Serializable.
 */
package com.tortanix.android.ui.settings.userinfo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import java.io.Serializable
import com.tortanix.android.R

public abstract class SsoRedirectDirections private constructor() {
  public companion object  {
    public fun toNavGraphSso(
      target: SessionRedirectTarget,
      title: String,
      embed: Boolean,
    ): NavDirections = ActionChangePasswordToNavGraphSso(target, title, embed)
  }

  public data class ActionChangePasswordToNavGraphSso(
    public val target: SessionRedirectTarget,
    public val title: String,
    public val embed: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_change_password_to_nav_graph_sso

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        // The check is made on the SessionRedirectTarget class, not on the instance, so every
        // target takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
          result.putParcelable("target", this.target as Parcelable)
        } else  if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
          result.putSerializable("target", this.target as Serializable)
        } else {
          // Thrown on every read of arguments if the type implements neither interface.
          throw UnsupportedOperationException(SessionRedirectTarget::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putBoolean("embed", this.embed)
        return result
      }
  }
}
