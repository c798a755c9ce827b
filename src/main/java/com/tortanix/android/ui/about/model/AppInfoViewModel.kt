/*
 * Holds the developer-options unlock state of an app info screen as Compose state, seeded from
 * stored preferences. The lock status starts as Unlocked when the preference is true and StepOne
 * otherwise. Only devModeEnabled is written back, by a coroutine that watches its snapshots. The
 * status and the tap count last only as long as the view model.
 */
package com.tortanix.android.ui.about.model

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tortanix.android.config.app.preferences.SharedPreferencesStore

import kotlinx.coroutines.flow.distinctUntilChanged

import kotlinx.coroutines.launch

class AppInfoViewModel(prefs: SharedPreferencesStore): ViewModel() {

    private val developerLockStatusState = mutableStateOf(
        if(prefs.devOptionsEnabled == true) { DeveloperLockStatus.Unlocked } else { DeveloperLockStatus.StepOne }
    )

    private val developerLockTapCountState = mutableStateOf(0)
    private val devModeEnabledState = mutableStateOf(prefs.devOptionsEnabled ?: false)


    init {
        // Persist every change of the dev mode flag back to the preferences
        viewModelScope.launch {
            // snapshotFlow emits the current value at once, so the initial flag is written too; a
            // null preference is thus stored as false. After that, distinctUntilChanged writes
            // only real changes.
            snapshotFlow { devModeEnabledState.value }.distinctUntilChanged().collect {
                prefs.devOptionsEnabled = it
            }
        }
    }


    var devModeEnabled: Boolean
        get() = devModeEnabledState.value
        set(value) { devModeEnabledState.value = value }

    var developerLockStatus: DeveloperLockStatus
        get() = developerLockStatusState.value
        set(value) { developerLockStatusState.value = value }

    var developerLockTapCount: Int
        get() = developerLockTapCountState.value
        set(value) { developerLockTapCountState.value = value }

}
