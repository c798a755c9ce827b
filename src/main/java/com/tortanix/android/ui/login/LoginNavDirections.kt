/*
 * Builds the NavDirections used to leave the login page. The companion's factory functions are the
 * entry points: two forward to GlobalDirections, two wrap an action id in ActionOnlyNavDirections
 * with no arguments, and toTortanixSso builds the nested data class. That data class builds its
 * argument Bundle only when arguments is read.
 */
package com.tortanix.android.ui.login

import android.os.Bundle
import android.os.Parcelable
import com.tortanix.android.GlobalDirections
import com.tortanix.android.R
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class LoginNavDirections {

  companion object {
    fun toTortanixHome() = GlobalDirections.forgotPasswordPage()
    fun toTortanixLogin() = GlobalDirections.forgotUsernamePage()
    fun toLoggedIn(
    ): NavDirections = ActionOnlyNavDirections(R.id.action_login_page_to_logged_in)

    fun toLoginProcess(
    ): NavDirections = ActionOnlyNavDirections(R.id.action_login_page_to_login_process)

    /**
     * Keeps the construction of the SSO action in one place, so callers pass target, title and
     * embed in that order.
     */
    fun toTortanixSso(target: SessionRedirectTarget, title: String, embed: Boolean): NavDirections = ActionLoginPageToTortanixSso(target, title, embed)
  }

  data class ActionLoginPageToTortanixSso(
        val target: SessionRedirectTarget,
        val title: String,
        val embed: Boolean
  ) : NavDirections {
    // Navigation action id of this direction
    override val actionId: Int = R.id.action_login_page_to_tortanix_sso

    /**
     * Creates a new Bundle on every read, so later reads never see changes made to a Bundle
     * returned earlier.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      // Tests the declared class rather than the instance, so one type check decides the cast for
      // every target. If the class were both Parcelable and Serializable, the Parcelable branch
      // would win.
      if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
            result.putParcelable("target", this.target as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
            result.putSerializable("target", this.target as Serializable)
      } else {
            // Reached only when the class is neither Parcelable nor Serializable, and then on
            // every read of arguments, before embed is stored.
            throw UnsupportedOperationException(SessionRedirectTarget::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("embed", this.embed)
      return result
    }
  }
}
