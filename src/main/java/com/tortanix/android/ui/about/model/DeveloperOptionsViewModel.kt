/*
 * Holds several toggles as Compose snapshot state and mirrors them into the preference store, app
 * config and i18n settings. Three collectors started in init each watch one toggle and write every
 * distinct value back. Switching subconfig updates both appConfig and the local state, then
 * refreshes i18n and configs in parallel. Progress and failures are reported through networkState,
 * and the previous subconfig is restored if either refresh fails.
 */
package com.tortanix.android.ui.about.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ResultState
import com.tortanix.android.config.app.AppConfig
import com.tortanix.android.config.app.AppI18n
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.Try
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class DeveloperOptionsViewModel(
    prefs: SharedPreferencesStore,
    private val i18n: AppI18n,
    private val config: TortanixConfig,
    private val appConfig: AppConfig,
): ViewModel() {

    var subconfig by mutableStateOf(appConfig.subconfig)
        private set

    /**
     * A missing stored preference defaults to enabled.
     */
    var devOptionsEnabled by mutableStateOf(prefs.devOptionsEnabled ?: true)
    var isDemoMode by mutableStateOf(appConfig.isDemoMode())

    /**
     * Inverted: true means i18n is disabled, and the collector below writes the inverse back.
     */
    var showI18nKeys by mutableStateOf(!i18n.enabled)

    var networkState: ResultState by mutableStateOf(ResultState.Idle)


    init {
        // Persist each state change back to its backing store.
        viewModelScope.launch {
            // snapshotFlow emits the current value first, so on start the initial value is written
            // back too; with no stored preference, true gets persisted.
            snapshotFlow {
                devOptionsEnabled
            }.distinctUntilChanged().collect {
                prefs.devOptionsEnabled = it
            }
        }
        viewModelScope.launch {
            snapshotFlow {
                isDemoMode
            }.distinctUntilChanged().collect {
                appConfig.setDemoMode(it)
            }
        }
        viewModelScope.launch {
            snapshotFlow {
                showI18nKeys
            }.distinctUntilChanged().collect {
                i18n.enabled = !it
            }
        }
    }

    /**
     * Launches in viewModelScope and returns the Job at once, without waiting for the refreshes.
     */
    suspend fun setSubconfigAndRefresh(newSubconfig: String) = viewModelScope.launch {
        // Kept so a failed refresh can roll the subconfig back.
        val oldSubconfig = appConfig.subconfig
        networkState = ResultState.Message("Loading subconfig...")
        appConfig.subconfig = newSubconfig
        subconfig = newSubconfig
        // Both refreshes start before either is awaited, so they run concurrently.
        val i18nRefresh = async { i18n.refreshI18n(false) }
        val configRefresh = async { config.refreshConfigs(false) }
        val refreshResult = i18nRefresh.await()
        val configResult = configRefresh.await()
        when (refreshResult) {
            is Try.Success -> {
                when (configResult) {
                    is Try.Success -> {
                        Pair(refreshResult.success, configResult.success)
                        // Keeps the loading message visible for another 500 ms before going idle.
                        delay(500.milliseconds)
                        networkState = ResultState.Idle
                    }
                    is Try.Error -> {
                        appConfig.subconfig = oldSubconfig
                        subconfig = oldSubconfig
                        networkState = ResultState.Failure(configResult.error)
                    }
                }
            }
            is Try.Error -> {
                // An i18n failure takes precedence, and the config result is not inspected.
                appConfig.subconfig = oldSubconfig
                subconfig = oldSubconfig
                networkState = ResultState.Failure(refreshResult.error)
            }
        }
    }
}
