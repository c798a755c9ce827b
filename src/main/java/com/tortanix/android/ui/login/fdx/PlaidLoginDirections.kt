/*
 * Builds the navigation actions that leave the Plaid login screen, as NavDirections values a
 * NavController can follow. The companion's factory functions are the entry points. Three of them
 * return ActionOnlyNavDirections with no arguments. The authorization and SSO routes return the
 * two nested classes, which carry their arguments and build a fresh Bundle each time arguments is
 * read. Both nested classes compare, hash and print by their argument values, so two directions
 * with equal arguments are equal.
 */
package com.tortanix.android.ui.login.fdx

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import java.io.Serializable
import com.tortanix.android.R

abstract class PlaidLoginDirections {
      companion object {
        fun forgotPasswordAction(): NavDirections = 
            ActionOnlyNavDirections(R.id.action_plaid_login_to_forgot_password_page)
        
        fun forgotUsernameAction(): NavDirections = 
            ActionOnlyNavDirections(R.id.action_plaid_login_to_forgot_username_page)
        
        fun loginProcessAction(): NavDirections = 
            ActionOnlyNavDirections(R.id.action_plaid_login_to_login_process)
        
        /**
         * The key is passed through unchanged as the "key" argument; the login fragment builds it
         * as clientId and state joined by a colon.
         */
        fun plaidAuthorizationAction(key: String): NavDirections = 
            ActionPlaidLoginToPlaidAuthorization(key)
        
        fun ssoAction(
            target: SessionRedirectTarget,
            title: String,
            embed: Boolean
        ): NavDirections = ActionPlaidLoginToTortanixSso(target, title, embed)
    }

    class ActionPlaidLoginToTortanixSso(
        val target: SessionRedirectTarget,
        val title: String,
        val embed: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_plaid_login_to_tortanix_sso

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", title)
                // The branch is picked from the declared type SessionRedirectTarget, not from the
                // runtime object, so every instance takes the same path. A Kotlin enum lands in
                // the Serializable branch, since enums implement Serializable.
                if (Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
                    result.putParcelable("target", target as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java)) {
                    result.putSerializable("target", target as Serializable)
                } else {
                    // Reached only if SessionRedirectTarget is neither Parcelable nor
                    // Serializable. The failure then shows up when arguments is read during
                    // navigation, not when the direction is created.
                    throw UnsupportedOperationException(SessionRedirectTarget::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("embed", embed)
                return result
            }


        /**
         * Value equality over all three arguments, kept in step with hashCode below so that equal
         * directions hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionPlaidLoginToTortanixSso

            if (target != other.target) return false
            if (title != other.title) return false
            if (embed != other.embed) return false

            return true
        }

        /**
         * Folds each field into the hash with a multiplier of 31, in the same order that equals
         * compares them.
         */
        override fun hashCode(): Int {
            var result = target.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + embed.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionPlaidLoginToTortanixSso(target=$target, title=$title, embed=$embed)"
        }
    }

    class ActionPlaidLoginToPlaidAuthorization(
        val key: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_plaid_login_to_plaid_authorization

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("key", key)
                return result
            }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class != other::class) return false

            other as ActionPlaidLoginToPlaidAuthorization

            if (key != other.key) return false

            return true
        }

        override fun hashCode(): Int {
            var result = key.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionPlaidLoginToPlaidAuthorization(key=$key)"
        }
    }
}
