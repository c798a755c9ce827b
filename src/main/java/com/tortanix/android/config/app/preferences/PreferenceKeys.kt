/*
 * Preference key names held as compile-time constants. Each value equals its constant's name
 * except PreferenceKey, whose value names the legacy file that the login migration reads.
 * SharedPreferencesStore writes under string literals equal to these values. A key renamed on only
 * one side no longer points at the same stored entry.
 */
package com.tortanix.android.config.app.preferences

object PreferenceKeys {
    const val PreferenceKey = "FT_DATA"
    const val i18nEtags = "i18nEtags"
    const val appSettingsEtag = "appSettingsEtag"
    const val quickSummaryData = "quickSummaryData"
    const val quickHistoryData = "quickHistoryData"
    const val quickAccessToken = "quickAccessToken"
    const val quickAccessSuffixes = "quickAccessSuffixes"
    const val quickAccessInvalidated = "quickAccessInvalidated"
    const val quickAccessEnabled = "quickAccessEnabled"
    const val pushCurrentToken = "pushCurrentToken"
    const val userDisabledFingerprint = "userDisabledFingerprint"
    const val encryptedLoginDataIV = "encryptedLoginDataIV"
    const val encryptedLoginDataJSON = "encryptedLoginDataJSON"
    const val username = "username"
    const val password = "password"
    const val migratedEncryptionCharset = "migratedEncryptionCharset"
    const val postLoginReminderEmail = "postLoginReminderEmail"
    const val postLoginReminderStatement = "postLoginReminderStatement"
    const val postLoginReminderRegE = "postLoginReminderRegE"
    const val devModeEnabled = "devModeEnabled"
    const val deviceID = "deviceID"
    const val language = "language"
}
