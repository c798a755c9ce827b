/*
 * Request body for a multi-factor check, pairing its answers with device registration options.
 */
package com.tortanix.android.networking.stores.mfa.model.request

data class MFAAuthRequest constructor(
    val register: Boolean,
    val deviceName: String? = null,
    val settingKey: String? = null,
    val mfaInfo: MFAAuthData
)
