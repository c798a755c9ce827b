/*
 * Holds the app's public configuration and moves it between storage and memory. loadFromDisk first
 * reads the downloaded copy from app-private storage and, if that fails, the copy bundled in the
 * assets, flagging the latter through isBundledConfig. writeToDisk saves this instance under the
 * same file name that loadFromDisk reads first, so a saved config wins on the next load.
 * hasNotifications reads the base and feature sections to decide whether notifications apply.
 */
package com.tortanix.android.config.tortanix

import android.content.Context
import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.config.SemVer
import com.tortanix.android.config.tortanix.base.BaseSettings
import com.tortanix.android.config.tortanix.features.ObservabilitySettings
import com.tortanix.android.config.tortanix.footer.TortanixFooter
import json.JsonMapperHolder
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import org.koin.java.KoinJavaComponent

data class PublicConfig(
    val cuid: String,
    val base: BaseSettings,
    val footer: TortanixFooter,
    val menu: CustomMenu,
    val features: TortanixFeaturesConfig,
    val android: AndroidAppInfo,
    val observability: ObservabilitySettings = ObservabilitySettings(),
) {

    /**
     * Tells that we are relying on the bundled local config as
     * opposed to one downloaded
     */
    var isBundledConfig = false
        /**
         * Only loadFromDisk changes this, setting it to true on the asset fallback path;
         * downloaded configs keep false.
         */
        private set

    companion object {
        private const val AssetFileName = "config.json"
        private const val DownloadedFileName = "tortanix_server_config.json"

        /**
         * Load the last downloaded public config, otherwise check for one provided with the build.
         */
        fun loadFromDisk(): PublicConfig {
            // Context is injected lazily from Koin, so Koin must be started before this is called.
            val context: Context by KoinJavaComponent.inject(Context::class.java)
            try {
                return context
                    .openFileInput(DownloadedFileName)
                    .let { inputStream ->
                        JsonMapperHolder.mapper.readValue(inputStream, object : TypeReference<PublicConfig>() {})
                    }
                    .also {
                        logcat(LogPriority.INFO) { "Using downloaded public config" }
                    }
            } catch (e: Exception) {
                // Any exception lands here, whether from a missing file or from JSON that fails to
                // parse, and falls back to the bundled asset.
                logcat(LogPriority.WARN) { "Failed to load downloaded config from disk..." }
                try {
                    return context
                        .assets
                        .open(AssetFileName)
                        .let { inputStream ->
                            JsonMapperHolder.mapper.readValue(inputStream, object : TypeReference<PublicConfig>() {})
                        }
                        .also { it.isBundledConfig = true }
                        .also {
                            logcat(LogPriority.INFO) { "Using bundled public config" }
                        }
                } catch (e: Exception) {
                    logcat(LogPriority.ERROR) { "Missing bundled config" }
                    // Neither source worked, so the error is rethrown wrapped with the asset
                    // failure as its cause, and the caller receives it.
                    throw RuntimeException("Unable to load bundled config, crashing...", e)
                }
            }
        }
    }

    fun writeToDisk(): Boolean =
        try {
            logcat(LogPriority.DEBUG) { "Writing config to disk" }
            val context: Context by KoinJavaComponent.inject(Context::class.java)
            // MODE_PRIVATE replaces any existing file with this name.
            context
                .openFileOutput(DownloadedFileName, Context.MODE_PRIVATE)
                .use { it.write(JsonMapperHolder.toJsonBytes(this)) }
            true
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Unable to write config to disk | ${e.asLog()}" }
            // Write failures are reported by the return value rather than thrown.
            false
        }

    fun hasNotifications(): Boolean =
        when {
            // On 8.0.3, e-alerts are ignored: with push off and e-alerts on, this returns false,
            // while any other version returns true.
            base.flexCoreReleaseVersion == SemVer(8, 0, 3) ->
                features.mobileApp.pushNotifications
            features.mobileApp.pushNotifications || features.eAlerts.enabled ->
                true
            else ->
                false
        }
}
