/*
 * Typed access to one private SharedPreferences file, with a one-time move of values out of older
 * preference files. Most settings are vars delegated to SharedPreferencesProperty, which reads the
 * file on every get and edits it on every set. booleanProperty, stringProperty and objectProperty
 * supply its read and write lambdas for each value type. locale and quickAccessSuffixes are
 * flow-preferences Preference objects over the same file, so they can be observed as flows.
 * Construction runs migrateOldPreferences, which copies legacy entries into these properties and
 * deletes them from their old files.
 */
package com.tortanix.android.config.app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.fredporciuncula.flow.preferences.FlowSharedPreferences
import com.fredporciuncula.flow.preferences.Preference
import com.fredporciuncula.flow.preferences.Serializer
import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.config.tortanix.features.TortanixLocale
import com.tortanix.android.networking.stores.quickaccess.QuickAccessData
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickHistoryResponse
import java.time.LocalDate
import json.JsonMapperHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class SharedPreferencesStore(context: Context) {
    /**
     * Every delegated property and both Preference objects read and write this one file.
     */
    private val prefs = context.getSharedPreferences("MM_SHARED_PREFS", Context.MODE_PRIVATE)
    private val flowPrefs = FlowSharedPreferences(prefs)

    /**
     * key is used only for removal, while getFn and setFn capture their own key, so all three must
     * name the same string.
     */
    inner class SharedPreferencesProperty<T>(
        val key: String,
        val getFn: (sharedPrefs: SharedPreferences) -> T?,
        val setFn: (sharedEditor: SharedPreferences.Editor, newValue: T) -> Unit,
    ) : ReadWriteProperty<SharedPreferencesStore, T?> {
        // Nothing is cached, so each read goes to prefs and sees the latest in-memory value.
        override fun getValue(thisRef: SharedPreferencesStore, property: KProperty<*>): T? = getFn(prefs)

        // A null value removes the key instead of storing anything.
        override fun setValue(thisRef: SharedPreferencesStore, property: KProperty<*>, value: T?) {
            // The core-ktx edit helper applies asynchronously by default; the in-memory value
            // changes at once.
            prefs.edit {
                if (value != null) {
                    setFn(this, value)
                } else {
                    remove(key)
                }
            }
        }
    }

    /**
     * A missing key reads as false, never null. Setting null removes the key, and a later read
     * gives false.
     */
    private fun booleanProperty(key: String) = SharedPreferencesProperty(
        key,
        { sharedPrefs -> sharedPrefs.getBoolean(key, false) },
        { sharedEditor, newValue -> sharedEditor.putBoolean(key, newValue) },
    )

    // Stores the value as JSON text under the given key.
    private inline fun <reified T : Any> objectProperty(key: String, defaultValue: T? = null) = SharedPreferencesProperty<T>(
        key,
        { sharedPrefs ->
            sharedPrefs.getString(key, defaultValue?.let { JsonMapperHolder.toJson(it) })?.let {
                // The anonymous TypeReference captures the reified type with its arguments, so
                // Map<String, String> keeps its element types. as? T yields null instead of
                // throwing when the class does not match.
                JsonMapperHolder.mapper.readValue(it, object : TypeReference<T>() {}) as? T
            }
        },
        { sharedEditor, newValue -> sharedEditor.putString(key, JsonMapperHolder.toJson(newValue)) },
    )

    /**
     * A missing key reads as null, so null means unset.
     */
    private fun stringProperty(key: String) = SharedPreferencesProperty(
        key,
        { sharedPrefs -> sharedPrefs.getString(key, null) },
        { sharedEditor, newValue -> sharedEditor.putString(key, newValue) },
    )

    /**
     * Empties only MM_SHARED_PREFS; the legacy files the migrations read are left as they are.
     */
    fun clearAll() {
        prefs.edit { clear() }
    }

    var devOptionsEnabled by booleanProperty("devModeEnabled")

    /**
     * Stored as the enum constant's name; a missing key yields SystemDefault.
     */
    val locale: Preference<TortanixLocale> =
        flowPrefs.getObject(
            "language",
            object : Serializer<TortanixLocale> {
                override fun serialize(value: TortanixLocale): String = value.name
                // valueOf throws IllegalArgumentException if the stored text matches no
                // TortanixLocale constant.
                override fun deserialize(serialized: String): TortanixLocale = TortanixLocale.valueOf(serialized)
            },
            TortanixLocale.SystemDefault,
        )

    var username by stringProperty("username")

    var password by stringProperty("password")

    var deviceID by stringProperty("deviceID")

    /**
     * Dates go through JsonMapperHolder, so their stored text depends on that mapper's settings.
     */
    var postLoginReminderEmail by objectProperty<LocalDate>("postLoginReminderEmail")

    var postLoginReminderRegE by objectProperty<LocalDate>("postLoginReminderRegE")

    var postLoginReminderStatement by objectProperty<LocalDate>("postLoginReminderStatement")

    var userDisabledFingerprint by booleanProperty("userDisabledFingerprint")

    var encryptedLoginDataIV by stringProperty("encryptedLoginDataIV")

    var encryptedLoginDataJSON by stringProperty("encryptedLoginDataJSON")

    var migratedEncryptionCharset by booleanProperty("migratedEncryptionCharset")

    var appSettingsEtag by stringProperty("appSettingsEtag")

    var i18nEtags by objectProperty<Map<String, String>>("i18nEtags")

    var pushCurrentToken by stringProperty("pushCurrentToken")

    var quickAccessToken by stringProperty("quickAccessToken")

    var quickAccessInvalidated by booleanProperty("quickAccessInvalidated")

    var quickAccessEnabled by booleanProperty("quickAccessEnabled")

    /**
     * An observable string set, empty when the key is absent.
     */
    val quickAccessSuffixes = flowPrefs.getStringSet("quickAccessSuffixes", emptySet<String>())

    var quickSummaryData by objectProperty<QuickAccessData>("quickSummaryData")

    var quickHistoryData by objectProperty<QuickHistoryResponse>("quickHistoryData")

    /**
     * This block sits after every property so that prefs and the delegates exist before the
     * migration writes through them. Kotlin runs initializers top to bottom, so moving it up would
     * use them uninitialized.
     */
    init {
        migrateOldPreferences(context)
    }
}

/**
 * Calls block once with the current value right away, then again for each value the returned flow
 * emits once it is collected.
 */
fun <T> Preference<T>.asImmediateFlow(block: (value: T) -> Unit): Flow<T> {
    block(get())
    return asFlow().onEach { block(it) }
}

/**
 * Runs on every construction. Each step copies a legacy value only if present and then removes it,
 * so later runs find nothing to move. A legacy value overwrites whatever the store already holds
 * under its new key.
 */
internal fun SharedPreferencesStore.migrateOldPreferences(context: Context) {
    migrateLoginPrefs(context)
    migrateFingerprintPrefs(context)
    migrateSettingsPrefs(context)
    migratePushPrefs(context)
}

/**
 * Moves the etag from SETTINGS_SHARED_PREFERENCES_KEY into appSettingsEtag.
 */
private fun SharedPreferencesStore.migrateSettingsPrefs(context: Context) {
    val sharedPreferences = context.getSharedPreferences("SETTINGS_SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)
    sharedPreferences.getString("etag", null)?.let {
        appSettingsEtag = it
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

    // Only a stored true moves. takeIf turns false into null because false equals the default and
    // cannot be told apart from a missing key, so a stored false stays in TOUCH_ID.
    sharedPreferences.getBoolean("USER_DISABLED_FINGERPRINT", false).takeIf { it }?.let {
        userDisabledFingerprint = it
        sharedPreferences.edit().remove("USER_DISABLED_FINGERPRINT").apply()
    }
    // The IV and the encrypted JSON move independently; if TOUCH_ID holds only one of them, only
    // that one is copied.
    sharedPreferences.getString("ENCRYPTED_CREDENTIALS_IV", null)?.let {
        encryptedLoginDataIV = it
        sharedPreferences.edit().remove("ENCRYPTED_CREDENTIALS_IV").apply()
    }
    sharedPreferences.getString("ENCRYPTED_CREDENTIALS", null)?.let {
        encryptedLoginDataJSON = it
        sharedPreferences.edit().remove("ENCRYPTED_CREDENTIALS").apply()
    }
}

/**
 * Moves username, password and deviceID from the legacy file named by PreferenceKeys.PreferenceKey
 * into the same-named properties.
 */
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
