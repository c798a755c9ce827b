/*
 * Lists the settings that can be gated by MFA. UNKNOWN makes the prompt reuse the auth info held
 * by the store.
 */
package com.tortanix.android.ui.mfa.model

enum class MFASettingKey {
    TEST,
    USER_SETTINGS,
    TRANSFERS,
    THIRD_PARTY_SSO,
    ZELLE
    ,
    WITHDRAWAL,
    VIEW_DOCUMENTS,
    EXTERNAL_TRANSFERS,
    ACCOUNT_NUMBER,
    REMOTE_CONTROL_CARDS,
    UNKNOWN
}
