/*
 * Lists the navigation steps the login process can take next. Six of them are fixed action ids
 * with no arguments. The disclosure and MFA routes forward to GlobalDirections and supply
 * defaults, so callers pass only what differs. For example, toDisclosure(true, false) gets
 * Disclosure.None, a null subtitle, "Disclosure", "Agree", "Cancel" and no link.
 */
package com.tortanix.android.ui.login

import com.tortanix.android.GlobalDirections
import com.tortanix.android.R
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.ui.mfa.model.MFASettingKey
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class LoginProcessNavDirections {

    companion object {
        fun toChangePassword(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_login_process_to_login_change_password)

        fun toChangeUsername(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_login_process_to_login_change_username)

        fun toHraEnrollment(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_login_process_to_nav_graph_hra_enrollment)

        fun toEmailVerification(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_login_process_to_post_login_email_verification)

        fun toDorriLor(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_login_process_to_post_login_dorriLor)

        fun toStatements(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_login_process_to_post_login_statements)

        /**
         * Only agreeEnabled and cancelEnabled have no default. All eight values are passed on by
         * position, so their order here must match the parameter order of disclosurePage.
         */
        fun toDisclosure(
            agreeEnabled: Boolean,
            cancelEnabled: Boolean,
            disclosureId: Disclosure = Disclosure.None,
            subtitle: String? = null,
            title: String = "Disclosure",
            agreeText: String = "Agree",
            cancelText: String = "Cancel",
            showLink: Boolean = false
        ) = GlobalDirections.disclosurePage(agreeEnabled, cancelEnabled, disclosureId, subtitle, title, agreeText, cancelText, showLink)

        /**
         * With no arguments this gives MFASettingKey.UNKNOWN, disabled, and a requestCode of -1.
         */
        fun toMfaSetting(
            settingKey: MFASettingKey = MFASettingKey.UNKNOWN,
            enabled: Boolean = false,
            requestCode: Int = -1
        ) = GlobalDirections.mfaPrompt(settingKey, enabled, requestCode)
    }
}
