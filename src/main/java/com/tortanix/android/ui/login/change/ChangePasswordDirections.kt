/*
 * Builds the navigation action that leads from the change-password screen into the SSO navigation
 * graph. The companion factory is the entry point and returns a data class that the navigation
 * component reads in two ways: it uses actionId to pick the graph action, and it uses arguments
 * for the destination's inputs. A new Bundle is built on every read of arguments, so its values
 * always match the current properties.
 */
package com.tortanix.android.ui.login.change

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.di.ResourceIds
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import java.io.Serializable

public abstract class ChangePasswordDirections private constructor() {
  public companion object {
    public fun actionLoginChangePasswordToNavGraphSso(
      target: SessionRedirectTarget,
      title: String,
      embed: Boolean,
    ): NavDirections = ActionLoginChangePasswordToNavGraphSso(target, title, embed)
  }

  public data class ActionLoginChangePasswordToNavGraphSso(
    public val target: SessionRedirectTarget,
    public val title: String,
    public val embed: Boolean,
  ) : NavDirections {
    /**
     * The action id comes from the shared resource ids, so it must match an action declared in the
     * navigation graph.
     */
    public override val actionId: Int = ResourceIds.action_login_change_password_to_nav_graph_sso

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        // The check runs on the declared class of target, not on the runtime instance. If the type
        // is neither Parcelable nor Serializable, the exception is thrown when arguments is read,
        // not when the object is constructed.
        if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
          result.putParcelable("target", this.target as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
          result.putSerializable("target", this.target as Serializable)
        } else {
          throw UnsupportedOperationException(SessionRedirectTarget::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The keys "title", "target" and "embed" must match the argument names that the
        // destination reads.
        result.putBoolean("embed", this.embed)
        return result
      }
  }
}
