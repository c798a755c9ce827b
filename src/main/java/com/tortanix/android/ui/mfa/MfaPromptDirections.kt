/*
 * Builds the navigation actions that leave the MFA prompt screen, each as a NavDirections carrying
 * an action id from ResourceIds. Callers go through the companion factories. Two of them return
 * ActionOnlyNavDirections with no arguments. toMfaEmailOrPhone wraps the mode and auth info in a
 * data class whose arguments getter packs them into a Bundle.
 */
package com.tortanix.android.ui.mfa

import android.os.Bundle
import android.os.Parcelable
import app.di.ResourceIds
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.networking.stores.mfa.model.response.MFAAuthInfoResponse
import com.tortanix.android.ui.mfa.model.MFAEMailMode
import java.io.Serializable

abstract class MfaPromptDirections {

    /**
     * As a data class, its equality and hashing cover only mode and authInfo; actionId is declared
     * in the body, so it stays out of them.
     */
    data class ActionMfaPromptToMfaEmailOrPhone(
        val mode: MFAEMailMode,
        val authInfo: MFAAuthInfoResponse,
    ) : NavDirections {

        override val actionId: Int = ResourceIds.action_mfa_prompt_to_mfa_email_or_phone

        /**
         * This is a getter, so each read builds a new Bundle, and any exception below is thrown
         * when the navigator reads arguments rather than when the object is built.
         */
        override val arguments: Bundle get() =
            Bundle().apply {
                when {
                    // Parcelable is tested before Serializable, so a type implementing both is
                    // stored as Parcelable. An enum would reach the Serializable branch, because
                    // java.lang.Enum implements Serializable.
                    Parcelable::class.java.isAssignableFrom(MFAEMailMode::class.java) -> {
                        putParcelable("mode", mode as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(MFAEMailMode::class.java) -> {
                        putSerializable("mode", mode as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException("${MFAEMailMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
                when {
                    Parcelable::class.java.isAssignableFrom(MFAAuthInfoResponse::class.java) -> {
                        putParcelable("authInfo", authInfo as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(MFAAuthInfoResponse::class.java) -> {
                        putSerializable("authInfo", authInfo as Serializable)
                    }
                    else -> {
                        throw UnsupportedOperationException("${MFAAuthInfoResponse::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    companion object {

        fun toHraChallenge(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.action_mfa_prompt_to_hra_challenge)

        fun toMfaEmailOrPhone(
            mode: MFAEMailMode,
            authInfo: MFAAuthInfoResponse,
        ): NavDirections =
            ActionMfaPromptToMfaEmailOrPhone(mode, authInfo)

        fun toMfaTotp(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.action_mfa_prompt_to_mfa_totp)
    }
}
