/*
 * Carries one Boolean flag that records an early pay opt-in choice.
 */
package com.tortanix.android.networking.stores.settings.model.request

data class ACHEarlyPayEnrollmentStatusRequest(
    val isEarlyOptIn: Boolean
)
