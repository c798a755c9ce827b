package com.tortanix.android.config.app.preferences

import android.content.Context

import app.serial.d_2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * block runs once with get() right away, even if the flow is never collected, then again for each
 * collected emission.
 */
fun <T> d_2<T>.asImmediateFlow(block: (value: T) -> Unit): Flow<T> {
    block(get())
    return b().onEach { block(it) }
}

/**
 * Each step copies a legacy value and then removes it, so a second run finds nothing left to move.
 */
internal fun SharedPreferencesStore.migrateOldPreferences(context: Context) {
    migrateLoginPrefs(context)
    migrateFingerprintPrefs(context)
    migrateSettingsPrefs(context)
    migratePushPrefs(context)
}

private fun SharedPreferencesStore.migrateSettingsPrefs(context: Context) {
    val sharedPreferences = context.getSharedPreferences("SETTINGS_SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)
    sharedPreferences.getString("etag", null)?.let {
        appSettingsEtag = it
        // The old key is removed only after the value is copied.
        sharedPreferences.edit().remove("etag").apply()
    }
}
private fun SharedPreferencesStore.migratePushPrefs(context: Context) {
    val sharedPreferences = context.getSharedPreferences("FT_PUSH_TOKEN_PREFERENCES", Context.MODE_PRIVATE)
    sharedPreferences.getString("STORED_TOKEN_PREFERENCE_KEY", null)?.let {
        pushCurrentToken = it
        sharedPreferences.edit().remove("STORED_TOKEN_PREFERENCE_KEY").apply()
    }
}

private fun SharedPreferencesStore.migrateFingerprintPrefs(context: Context) {

    val sharedPreferences = context.getSharedPreferences("TOUCH_ID", Context.MODE_PRIVATE)

    // Only a stored true is copied and removed; a false value stays in the legacy file.
    sharedPreferences.getBoolean("USER_DISABLED_FINGERPRINT", false).takeIf { it }?.let {
        userDisabledFingerprint = it
        sharedPreferences.edit().remove("USER_DISABLED_FINGERPRINT").apply()
    }
    // The IV and the encrypted JSON move separately, so one can be migrated without the other.
    sharedPreferences.getString("ENCRYPTED_CREDENTIALS_IV", null)?.let {
        encryptedLoginDataIV = it
        sharedPreferences.edit().remove("ENCRYPTED_CREDENTIALS_IV").apply()
    }
    sharedPreferences.getString("ENCRYPTED_CREDENTIALS", null)?.let {
        encryptedLoginDataJSON = it
        sharedPreferences.edit().remove("ENCRYPTED_CREDENTIALS").apply()
    }
}

private fun SharedPreferencesStore.migrateLoginPrefs(context: Context) {
    // Migrate Login data
    val sharedPreferences = context.getSharedPreferences(PreferenceKeys.PreferenceKey, Context.MODE_PRIVATE)
    sharedPreferences.getString("username", null)?.let {
        username = it
        sharedPreferences.edit().remove("username").apply()
    }

    sharedPreferences.getString("password", null)?.let {
        password = it
        sharedPreferences.edit().remove("password").apply()
    }
    sharedPreferences.getString("deviceID", null)?.let {
        deviceID = it
        sharedPreferences.edit().remove("deviceID").apply()
    }
}
