/*
 * Keeps the public config in Compose state, loaded from disk at first, and refreshes it from the
 * API. Each refresh sends the unsaved etag if there is one and replaces the state. It then either
 * writes the config to disk and stores the etag in shared preferences, or keeps the etag in memory
 * for the next request. Each applied payload also rebuilds the about rows.
 */
package com.tortanix.android.config.tortanix

import com.tortanix.android.networking.error.TortanixError

import com.tortanix.android.config.app.AboutConfig
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.toTry
import com.tortanix.android.networking.stores.settings.TortanixConfigAPI

import androidx.compose.runtime.mutableStateOf
import logcat.LogPriority
import logcat.logcat
import org.koin.java.KoinJavaComponent

class TortanixConfig(
    private val api: TortanixConfigAPI,
    private val sharedPreferencesStore: SharedPreferencesStore,
) {
    /**
     * Compose state, so readers of public recompose when a refresh replaces it.
     */
    private val publicState = mutableStateOf(PublicConfig.loadFromDisk())
    var public: PublicConfig
        private set(value) {
            publicState.value = value
        }
        get() = publicState.value

    /**
     * Set only when a refreshed config was not written to disk.
     */
    private var tempEtag: String? = null

    suspend fun refreshConfigs(shouldSave: Boolean = true): Try<Unit, TortanixError> {
        return api.getPublicConfig(tempEtag).run {
            when (this) {
                is Try.Success -> {
                    // A null payload skips all updates but still returns success.
                    success?.run {
                        public = publicConfig
                        // writeToDisk runs only when shouldSave is true; a failed write keeps the
                        // etag in memory instead.
                        if (shouldSave && publicConfig.writeToDisk()) {
                            tempEtag = null
                            sharedPreferencesStore.appSettingsEtag = etag
                        } else {
                            tempEtag = etag
                        }
                        // Log only when the logger accepts this priority
                        this@TortanixConfig.logcat(LogPriority.INFO) { "Public config refreshed | etag: $etag" }
                        KoinJavaComponent.get<AboutConfig>(AboutConfig::class.java)
                            .rebuildRows()
                    }
                    return Try.Success(Unit)
                }

                is Try.Error -> {
                    this@TortanixConfig.logcat(LogPriority.WARN) { "Unable to refresh public config" }
                    return error.toTry()
                }
            }
        }
    }
}
