/*
 * Builds the navigation directions for destinations opened from the More page. Most factory
 * functions wrap a fixed action id that carries no arguments. The destinations that need arguments
 * use nested data classes implementing NavDirections, which rebuild their Bundle on every read of
 * arguments. Each destination must read those values back under the same string keys. The MFA
 * prompt goes through the shared global action in MfaNavDirections rather than a More-page action.
 */
package com.tortanix.android.ui.more

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.MfaNavDirections
import com.tortanix.android.R
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.ui.mfa.model.MFASettingKey
import java.io.Serializable

sealed class MorePageAction {

    /**
     * The companion object is named, so callers can reach these functions through MorePageAction
     * directly or through MorePageActionFactory.
     */
    companion object MorePageActionFactory {

        fun achEarlyPay(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_ach_early_pay)
        }

        /**
         * Called with no arguments, this sends the prompt MFASettingKey.UNKNOWN.
         * MFAPromptViewModel.fetchAuthInfo answers that key from the store rather than from the
         * API.
         */
        fun forSettingKey(
            settingKey: MFASettingKey = MFASettingKey.UNKNOWN,
            isLogin: Boolean = false,
            userSettingId: Int = -1,
        ): NavDirections {
            return MfaNavDirections.actionGlobalMfaPrompt(settingKey, isLogin, userSettingId)
        }

        fun aboutGraph(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_about_graph)
        }

        fun accountRelationshipsPage(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_account_relationships_page)
        }

        /**
         * The key is delivered to the destination as a String argument named "whisperKey".
         */
        fun appLaunchSso(whisperKey: String): NavDirections {
            return ActionMorePageToAppLaunchSso(
                whisperKey = whisperKey,
            )
        }

        fun availableDisclosures(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_available_disclosures)
        }

        fun billpayMenu(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_billpay_menu)
        }

        fun documentGraph(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_document_graph)
        }

        fun fiszelleSso(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_fiszelle_sso)
        }

        fun holdsPledgesAch(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_holds_pledges_ach)
        }

        fun loanAppMenu(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_loan_app_menu)
        }

        fun locationsMenu(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_locations_menu)
        }

        fun manageEmails(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_manage_emails)
        }

        fun messageCenter(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_message_center)
        }

        /**
         * None of the three parameters has a default, so every caller must choose the target, the
         * title and the embed flag.
         */
        fun tortanixSso(target: SessionRedirectTarget, title: String, embed: Boolean): NavDirections {
            return ActionMorePageToTortanixSso(
                target = target,
                title = title,
                embed = embed
            )
        }

        fun moneyDesktopSso(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_money_desktop_sso)
        }

        fun notificationSettings(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_notification_settings)
        }

        fun outstandingItems(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_outstanding_items)
        }

        /**
         * With the default, the bundle carries p2pMode = false.
         */
        fun payverisSso(p2pMode: Boolean = false): NavDirections {
            return ActionMorePageToPayverisSso(p2pMode)
        }

        fun quickAccessSettings(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_quick_access_settings)
        }

        fun remoteControlCards(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_remote_control_cards)
        }

        fun landeTor(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_secure_messaging)
        }

        fun settingsGraph(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_settings_graph)
        }

        fun ytdGraph(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_more_page_to_ytd_graph)
        }
    }

    /**
     * Being a data class, two instances with the same whisperKey compare equal.
     */
    data class ActionMorePageToAppLaunchSso(val whisperKey: String) : NavDirections {

        override val actionId = R.id.action_more_page_to_app_launch_sso

        /**
         * The getter builds a fresh Bundle on each access, so changing one returned bundle never
         * affects later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("whisperKey", whisperKey)
                return result
            }
    }

    data class ActionMorePageToTortanixSso(
        val target: SessionRedirectTarget,
        val title: String,
        val embed: Boolean
    ) : NavDirections {

        override val actionId = R.id.action_more_page_to_tortanix_sso

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", title)
                when {
                    // The check looks at the declared class SessionRedirectTarget, not at the
                    // runtime instance, so the same branch is taken for every target. Parcelable
                    // wins when a type implements both interfaces.
                    Parcelable::class.java.isAssignableFrom(SessionRedirectTarget::class.java) -> {
                        result.putParcelable("target", target as Parcelable)
                    }
                    // If SessionRedirectTarget implements neither interface, the else branch
                    // throws UnsupportedOperationException. That happens when arguments is read,
                    // not when the direction is constructed.
                    Serializable::class.java.isAssignableFrom(SessionRedirectTarget::class.java) -> {
                        result.putSerializable("target", target as Serializable)
                    }
                    else -> throw UnsupportedOperationException(SessionRedirectTarget::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // "embed" is written after "target", so a throw from the target step leaves no
                // bundle returned at all.
                result.putBoolean("embed", embed)
                return result
            }
    }

    /**
     * The Payveris SSO destination reads this flag under the key "p2pMode".
     */
    data class ActionMorePageToPayverisSso(val p2pMode: Boolean) : NavDirections {

        override val actionId = R.id.action_more_page_to_payveris_sso

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("p2pMode", p2pMode)
                return result
            }
    }
}
