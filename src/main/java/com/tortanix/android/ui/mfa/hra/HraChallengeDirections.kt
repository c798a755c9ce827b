/*
 * Defines the single navigation action from the HRA challenge screen to the MFA email screen. The
 * companion factory wraps mode and auth info in a data class. The navigator then reads its
 * arguments getter, which stores each value in a fresh Bundle under the keys "mode" and
 * "authInfo". It picks the Parcelable or Serializable put from each value's declared class.
 */
package com.tortanix.android.ui.mfa.hra

import android.os.Bundle
import android.os.Parcelable
import app.di.ResourceIds
import androidx.navigation.NavDirections
import com.tortanix.android.networking.stores.mfa.model.response.MFAAuthInfoResponse
import com.tortanix.android.ui.mfa.model.MFAEMailMode
import java.io.Serializable

abstract class HraChallengeDirections {

    data class ActionHraChallengeToMfaEmail(
        val mode: MFAEMailMode,
        val authInfo: MFAAuthInfoResponse,
    ) : NavDirections {

        override val actionId: Int = ResourceIds.action_hra_challenge_to_mfa_email

        /**
         * Computed on every read, so no Bundle is shared between reads, and an exception below is
         * raised at navigation time rather than at construction.
         */
        override val arguments: Bundle get() =
            Bundle().apply {
                when {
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
                    // The check uses the declared class MFAAuthInfoResponse rather than the
                    // runtime object. Any subclass inherits the interface, so the cast on the next
                    // line cannot fail once this branch is taken.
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
         * This returns the data class typed as NavDirections, so two calls with equal arguments compare
         * equal.
         */
        fun toMfaEmail(
            mode: MFAEMailMode,
            authInfo: MFAAuthInfoResponse,
        ): NavDirections =
            ActionHraChallengeToMfaEmail(mode, authInfo)
    }
}
