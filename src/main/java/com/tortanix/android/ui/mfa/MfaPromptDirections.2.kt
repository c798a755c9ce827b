package com.tortanix.android.ui.mfa

import android.os.Bundle
import android.os.Parcelable
import app.di.ResourceIds
import app.navigation2.a_2
import app.navigation2.l_2
import com.tortanix.android.networking.stores.mfa.model.response.MFAAuthInfoResponse
import com.tortanix.android.ui.mfa.model.MFAEMailMode
import java.io.Serializable

abstract class MfaPromptDirections {

    data class ActionMfaPromptToMfaEmailOrPhone(
        val mode: MFAEMailMode,
        val authInfo: MFAAuthInfoResponse,
    ) : l_2 {

        override fun a(): Int = ResourceIds.action_mfa_prompt_to_mfa_email_or_phone

        override fun getArguments(): Bundle =
            Bundle().apply {
                when {
                    // Parcelable is checked before Serializable, so a type implementing both goes
                    // through putParcelable. An enum with no Parcelable lands in the Serializable
                    // branch, since every enum is Serializable.
                    Parcelable::class.java.isAssignableFrom(MFAEMailMode::class.java) -> {
                        // The key "mode" must match the name the destination reads this argument
                        // under.
                        putParcelable("mode", mode as Parcelable)
                    }
                    Serializable::class.java.isAssignableFrom(MFAEMailMode::class.java) -> {
                        putSerializable("mode", mode as Serializable)
                    }
                    else -> {
                        // Reached only when the declared type is neither. The test uses the
                        // declared class, not the runtime value.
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

        /**
         * No arguments are carried, so no data class is needed here.
         */
        fun toHraChallenge(): l_2 =
            a_2(ResourceIds.action_mfa_prompt_to_hra_challenge)

        fun toMfaEmailOrPhone(
            mode: MFAEMailMode,
            authInfo: MFAAuthInfoResponse,
        ): l_2 =
            ActionMfaPromptToMfaEmailOrPhone(mode, authInfo)

        fun toMfaTotp(): l_2 =
            a_2(ResourceIds.action_mfa_prompt_to_mfa_totp)
    }
}
