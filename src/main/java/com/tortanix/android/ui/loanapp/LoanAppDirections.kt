/*
 * Builds navigation directions out of the loan app screen: one action to the SSO screen that
 * carries a redirect target, a title and an embed flag in a Bundle, and one action to the loan
 * calculator with no arguments. Callers get NavDirections only through the companion factories,
 * because the outer constructor and the SSO action class are both private.
 */
package com.tortanix.android.ui.loanapp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.R
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import java.io.Serializable

class LoanAppDirections private constructor() {
  companion object {
    fun toSso(
      target: SessionRedirectTarget,
      title: String,
      embed: Boolean,
    ): NavDirections = ActionLoanAppToSso(target, title, embed)

    fun toLoanCalculator(): NavDirections = ActionOnlyNavDirections(R.id.action_loan_app_to_loan_calc)
  }

  private data class ActionLoanAppToSso(
    val target: SessionRedirectTarget,
    val title: String,
    val embed: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_loan_app_to_tortanix_sso

    override val arguments: Bundle
      get() {
        val result = Bundle()

        result.putString("title", this.title)

        // The target goes under the "target" key as a Parcelable if its class implements
        // Parcelable, and otherwise as a Serializable. If it is neither, reading the arguments
        // throws. This check runs each time the getter builds a bundle, not when the action is
        // created.
        if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
          result.putParcelable("target", this.target as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
          result.putSerializable("target", this.target as Serializable)
        } else {
          throw UnsupportedOperationException(
            "${SessionRedirectTarget::class.java.name} must implement Parcelable or Serializable or " +
              "must be an Enum."
          )
        }

        result.putBoolean("embed", this.embed)

        return result
      }

    override fun toString(): String =
      "ActionLoanAppToTortanixSso(target=$target, title=$title, embed=$embed)"
  }
}
