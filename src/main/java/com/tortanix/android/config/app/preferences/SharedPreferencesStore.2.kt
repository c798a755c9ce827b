package com.tortanix.android.config.app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.config.tortanix.features.TortanixLocale
import com.tortanix.android.networking.stores.quickaccess.QuickAccessData
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickHistoryResponse
import app.serial.Codec
import app.serial.FlowSharedPreferences
import app.serial.ValueSource
import java.time.LocalDate
import json.JsonMapperHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SharedPreferencesStore(context: Context) {
    /**
     * Every value, including those read through flowPrefs, lives in this one file, so renaming it
     * leaves stored values behind.
     */
    private val prefs = context.getSharedPreferences("MM_SHARED_PREFS", Context.MODE_PRIVATE)
    private val flowPrefs = FlowSharedPreferences(prefs)

    inner class SharedPreferencesProperty<T>(
        val key: String,
        val getFn: (sharedPrefs: SharedPreferences) -> T?,
        val setFn: (sharedEditor: SharedPreferences.Editor, newValue: T) -> Unit,
    ) : ReadWriteProperty<SharedPreferencesStore, T?> {
        override fun getValue(thisRef: SharedPreferencesStore, property: KProperty<*>): T? = getFn(prefs)

        // A null value removes the key instead of storing anything.
        override fun setValue(thisRef: SharedPreferencesStore, property: KProperty<*>, value: T?) {
            // The androidx edit helper applies changes asynchronously rather than committing them.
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
     * A missing key reads as false, never null, so assigning null resets the value to false.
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
                // The default is turned into JSON and parsed like a stored value; with no default,
                // a missing key reads as null.
                JsonMapperHolder.mapper.readValue(it, object : TypeReference<T>() {}) as? T
            }
        },
        { sharedEditor, newValue -> sharedEditor.putString(key, JsonMapperHolder.toJson(newValue)) },
    )

    /**
     * A missing key reads as null.
     */
    private fun stringProperty(key: String) = SharedPreferencesProperty(
        key,
        { sharedPrefs -> sharedPrefs.getString(key, null) },
        { sharedEditor, newValue -> sharedEditor.putString(key, newValue) },
    )

    /**
     * This also wipes language and quickAccessSuffixes, because they share the same file.
     */
    fun clearAll() {
        prefs.edit { clear() }
    }

    var devOptionsEnabled by booleanProperty("devModeEnabled")

    val locale: ValueSource<TortanixLocale> =
        flowPrefs.getObject(
            "language",
            object : Codec<TortanixLocale> {
                // Stored by enum constant name, so renaming a constant makes valueOf throw when
                // the old value is read.
                override fun serialize(value: TortanixLocale): String = value.name
                override fun deserialize(serialized: String): TortanixLocale = TortanixLocale.valueOf(serialized)
            },
            TortanixLocale.SystemDefault,
        )

    var username by stringProperty("username")

    var password by stringProperty("password")

    var deviceID by stringProperty("deviceID")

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

    val quickAccessSuffixes = flowPrefs.getSet("quickAccessSuffixes", emptySet<String>())

    var quickSummaryData by objectProperty<QuickAccessData>("quickSummaryData")

    var quickHistoryData by objectProperty<QuickHistoryResponse>("quickHistoryData")

    init {
        // Kotlin runs initializers in declaration order, so this block must stay last: the
        // migration then sees every property above already set up, including locale and
        // quickAccessSuffixes.
        migrateOldPreferences(this, context)
    }
}
