/*
 * Holds the app's translation map in memory and resolves keys against it. At construction the map
 * comes from loadFromDisk. refreshI18n fetches a newer map from the config API and swaps it in.
 * When saving, it also writes the map to app storage and records its etag per locale in
 * preferences. The companion exposes one Koin-resolved instance, so static and extension callers
 * share the same map.
 */
package com.tortanix.android.config.app

import com.tortanix.android.networking.error.TortanixError

import android.content.Context
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.config.tortanix.features.TortanixLocale
import com.tortanix.android.config.tortanix.features.TortanixLocale.Companion.getLocaleTag
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.toTry
import com.tortanix.android.networking.stores.settings.TortanixConfigAPI
import json.JsonMapperHolder
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import org.koin.java.KoinJavaComponent

class AppI18n(
    private val api: TortanixConfigAPI,
    private val sharedPreferencesStore: SharedPreferencesStore,
) {

    companion object {
        private const val AssetFileName = "i18n"
        private const val DownloadedFileName = "tortanix_server_i18n"
        private const val DefaultFileType = "json"

        /**
         * Resolved lazily from Koin on first access, and every static translate overload delegates
         * to this single instance.
         */
        val i18n: AppI18n by KoinJavaComponent.inject(AppI18n::class.java)

        fun translate(key: String, vararg args: String) =
            i18n.translate(key, args.toList())

        fun translate(key: String, args: List<String>) =
            i18n.translate(key, args)

        /**
         * For a locale tag T it tries tortanix_server_i18n_T.json in private app files, then
         * i18n_T.json in assets, then i18n_en_US.json in assets. Any exception at a step, such as
         * a missing file or bad JSON, moves on to the next step, and only the last step throws.
         */
        fun loadFromDisk(): Map<String, String> {
            val context: Context by KoinJavaComponent.inject(Context::class.java)
            val sharedPreferencesStore: SharedPreferencesStore by KoinJavaComponent.inject(SharedPreferencesStore::class.java)
            val localeTag = sharedPreferencesStore.locale.get().getLocaleTag()

            try {
                return JsonMapperHolder.mapper.readValue(
                    context.openFileInput("${DownloadedFileName}_$localeTag.$DefaultFileType"),
                    AppI18nJsonType1()
                ).also {
                    logcat(LogPriority.INFO) { "Using downloaded ${AssetFileName}_$localeTag" }
                }
            } catch (e: Exception) {
                logcat(LogPriority.WARN) { "Failed to load downloaded ${AssetFileName}_$localeTag from disk..." }
            }

            // load bundled translations
            try {
                return JsonMapperHolder.mapper.readValue(
                    context.assets.open("${AssetFileName}_$localeTag.$DefaultFileType"),
                    AppI18nJsonType2()
                ).also {
                    logcat(LogPriority.INFO) { "Using bundled ${AssetFileName}_$localeTag" }
                }
            } catch (e: Exception) {
                logcat(LogPriority.ERROR) { "Missing bundled ${AssetFileName}_$localeTag, defaulting to en_US" }
            }

            // load bundled default language (en_US)
            return try {
                JsonMapperHolder.mapper.readValue(
                    context.assets.open("${AssetFileName}_en_US.$DefaultFileType"),
                    AppI18nJsonType3()
                ).also {
                    logcat(LogPriority.INFO) { "Using bundled ${AssetFileName}_en_US" }
                }
            } catch (e: Exception) {
                throw RuntimeException("Unable to load bundled ${AssetFileName}_en_US, crashing...", e)
            }
        }
    }

    /**
     * Etag of a fetched map that was not saved and exists only in memory. It is sent with each
     * getI18n call and cleared once a map is saved or the locale changes.
     */
    private var tempEtag: String? = null
    var i18n: Map<String, String> = loadFromDisk()
    var enabled = true

    suspend fun refreshI18n(shouldSave: Boolean = true): Try<Unit, TortanixError> {
        val locale = sharedPreferencesStore.locale.get().getLocaleTag()

        return when (val r = api.getI18n(locale, tempEtag)) {
            is Try.Success -> {
                r.success
                    ?.let {
                        // Assigned before writeToDisk runs, because writeToDisk serialises this
                        // field rather than the response.
                        i18n = it.i18n

                        // If shouldSave is false the write is skipped, so an unsaved map keeps its
                        // etag in tempEtag instead of in preferences.
                        if (shouldSave && writeToDisk(locale)) {
                            tempEtag = null
                            // The per-locale etag map is copied, updated and reassigned whole. For
                            // example, {en_US: a} refreshed for fr_FR with etag b becomes {en_US:
                            // a, fr_FR: b}.
                            it.etag?.let { etag ->
                                sharedPreferencesStore.i18nEtags = (sharedPreferencesStore.i18nEtags?.toMutableMap() ?: mutableMapOf())
                                    .also {
                                        it[locale] = etag
                                    }
                            }

                        } else {
                            tempEtag = it.etag
                        }

                        logcat(LogPriority.INFO) { "I18n refreshed | etag: ${it.etag}" }

                    }
                    ?: run {
                        // An empty success body keeps the previous data. Unless it is an unsaved
                        // fetched map, it is reloaded from disk for the current locale.
                        if (tempEtag == null) i18n = loadFromDisk()
                    }

                Try.Success(Unit)
            }

            is Try.Error -> {
                logcat(LogPriority.WARN) { "Unable to refresh i18n" }
                r.error.toTry()
            }
        }
    }

    suspend fun updateLocale(locale: TortanixLocale) {
        // Cleared first so the old locale's in-memory etag is not sent for the new locale. The
        // locale is committed before refreshing because refreshI18n reads it back from
        // preferences.
        tempEtag = null
        sharedPreferencesStore.locale.setAndCommit(locale)

        refreshI18n(true)
    }

    /**
     * Writes the current map as JSON to tortanix_server_i18n_<tag>.json in private storage,
     * replacing any earlier file. It returns false instead of throwing, and refreshI18n treats
     * that as unsaved.
     */
    fun writeToDisk(localTag: String) =
        try {
            logcat(LogPriority.DEBUG) { "Writing i18n to disk" }
            val context: Context by KoinJavaComponent.inject(Context::class.java)
            context
                .openFileOutput(
                    "${DownloadedFileName}_$localTag.$DefaultFileType",
                    Context.MODE_PRIVATE
                )
                .use {
                    it.write(JsonMapperHolder.toJsonBytes(i18n))
                }

            true
        } catch (e: Exception) {
            logcat(LogPriority.ERROR) { "Unable to write i18n to disk | ${e.asLog()}" }
            false
        }

    /**
     * Uses the mapped text, or the key itself if absent, then replaces {0}, {1} and so on with
     * args in order. For example, "Hi {0}, {1} new" with ["Ann", "3"] gives "Hi Ann, 3 new". With
     * enabled false, the key comes back untouched.
     */
    fun translate(key: String, args: List<String>): String {
        var base = key

        if (enabled) {
            i18n[key]?.let {
                base = it
            }

            args
                .forEachIndexed { i, arg ->
                    base = base.replace("{$i}", arg)
                }
        }

        return base

    }

    fun translate(key: String, vararg args: String) =
        translate(key, args.toList())
}
