package com.tortanix.android.config.tortanix

import com.tortanix.android.networking.error.TortanixError

import bl.c_2
import bl.d_2
import bl.e_2

import com.tortanix.android.config.app.AboutConfig
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.toTry
import com.tortanix.android.networking.stores.settings.TortanixConfigAPI

import em.b_2

import o1.p3_2

class TortanixConfig(
    private val api: TortanixConfigAPI,
    private val sharedPreferencesStore: SharedPreferencesStore,
) {
    /**
     * Starts from the config saved on disk, so a value exists before any refresh.
     */
    private val publicState = p3_2.j(PublicConfig.loadFromDisk(), null, 2, null)
    var public: PublicConfig
        private set(value) {
            publicState.value = value
        }
        get() = publicState.value

    /**
     * Holds the etag only while the applied config is not saved to disk. It is null after a save,
     * when the etag lives in preferences instead.
     */
    private var tempEtag: String? = null

    suspend fun refreshConfigs(shouldSave: Boolean = true): Try<Unit, TortanixError> {
        return api.getPublicConfig(tempEtag).run {
            when (this) {
                is Try.Success -> {
                    // A null success payload leaves the config unchanged but still returns
                    // Success.
                    success?.run {
                        public = publicConfig
                        // The etag goes to preferences only after a successful write, so the
                        // stored etag never points past the data on disk.
                        if (shouldSave && publicConfig.writeToDisk()) {
                            tempEtag = null
                            sharedPreferencesStore.setAppSettingsEtag(etag)
                        } else {
                            tempEtag = etag
                        }
                        // Log only when the logger accepts this priority
                        val priority = c_2.INFO
                        val logger = e_2.a.a()
                        if (logger.a(priority)) {
                            logger.b(priority, d_2.a(this@TortanixConfig), "Public config refreshed | etag: $etag")
                        }
                        (b_2.c().g().d().f(AboutConfig::class, null, null) as AboutConfig)
                            .rebuildRows()
                    }
                    return Try.Success(Unit)
                }

                is Try.Error -> {
                    val priority = c_2.WARN
                    val logger = e_2.a.a()
                    if (logger.a(priority)) {
                        logger.b(priority, d_2.a(this@TortanixConfig), "Unable to refresh public config")
                    }
                    // On failure the current config stays in use.
                    return error.toTry()
                }
            }
        }
    }
}
