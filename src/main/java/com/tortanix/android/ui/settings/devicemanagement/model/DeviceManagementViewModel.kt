/*
 * Holds Compose-observable state for a device-management screen and runs each network call in
 * viewModelScope. refreshData reads the device list from the store, sorts it and picks out the
 * entry whose id matches the session's device id. editDevice, registerDevice and deregisterDevice
 * each set isLoading and call the API. On success each calls invalidateData, which clears the
 * store's fetched data and then calls refreshData, so the list reflects the change.
 */
package com.tortanix.android.ui.settings.devicemanagement.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.networking.MMSession
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementAPI
import com.tortanix.android.networking.stores.devicemanagement.DeviceManagementStore
import com.tortanix.android.networking.stores.devicemanagement.model.request.DeviceNameEditRequest
import com.tortanix.android.networking.stores.devicemanagement.model.request.DeviceRequest
import com.tortanix.android.networking.stores.devicemanagement.model.response.Device
import kotlinx.coroutines.launch
import biometric.BiometricLoginStore

class DeviceManagementViewModel
    (
    private val session: MMSession,
    private val deviceManagementApi: DeviceManagementAPI,
    private val deviceManagementStore: DeviceManagementStore,
    private val sharedPreferencesStore: SharedPreferencesStore,
) : ViewModel() {

    // Starts true and is set false only by a successful fetch; a failed fetch leaves it unchanged.
    var showPlaceholder by mutableStateOf(true)
    var isRefreshing by mutableStateOf(false)
    var isLoading by mutableStateOf(false)
    // Only this class writes it: a failed fetch sets it, while a successful fetch or
    // invalidateData clears it.
    var error: TortanixError? by mutableStateOf(null)
        private set

    var newDeviceName by mutableStateOf("")

    var devices by mutableStateOf(listOf<Device>())

    var currentDevice by mutableStateOf<Device?>(null)

    fun refreshData() {
        viewModelScope.launch {

            when (val data = deviceManagementStore.fetchDevices.getData()) {
                is Try.Success -> {
                    // Show successful data
                    val response = data.success
                    error = null
                    isRefreshing = false
                    showPlaceholder = false

                    // Sorted ascending by creationDate, with ties broken by deviceName. For
                    // example, two devices created at the same moment and named "B" and "A" come
                    // out as "A", "B".
                    devices = response.devices.sortedWith(
                        compareBy(
                            { it.creationDate },
                            { it.deviceName }
                        )
                    )

                    // Find the entry for the device this session runs on.
                    currentDevice = devices.find { it.id == session.deviceID }
                }
                is Try.Error -> {
                    // On failure the list and current device are cleared, so the screen shows no
                    // stale entries alongside the error.
                    error = data.error
                    devices = listOf()
                    currentDevice = null
                    isRefreshing = false
                }
            }
        }
    }

    // invalidateData starts its own coroutine and returns at once, so onSuccess runs before the
    // refreshed list arrives. isLoading is reset only after whichever callback ran.
    fun editDevice(device: Device, newDeviceName: String, onSuccess: () -> Unit = {}, onError: ((TortanixError) -> Unit) = {}) {
        viewModelScope.launch {
            isLoading = true
            val response = deviceManagementApi.editDeviceName(
                DeviceNameEditRequest(
                    device.id,
                    newDeviceName,
                )
            )

            if (response.isSuccessful()) {
                invalidateData()
                onSuccess()
            }
            if (response.isError()) {
                onError(response.error)
            }

            isLoading = false
        }
    }

    // Returns the launched Job. On success isLoading is reset after onSuccess runs; on failure it
    // is reset before onError runs.
    fun registerDevice(device: Device, onSuccess: () -> Unit = {}, onError: ((TortanixError) -> Unit) = {}) = viewModelScope.launch {
        isLoading = true

        val response = deviceManagementApi.activateDevice(DeviceRequest(device.id))
        when (response) {
            is Try.Success -> {
                invalidateData()
                onSuccess()
                isLoading = false
            }
            is Try.Error -> {
                isLoading = false
                onError(response.error)
            }
        }
    }

    fun deregisterDevice(device: Device, isCurrentDevice: Boolean, onSuccess: () -> Unit = {}, onError: ((TortanixError) -> Unit) = {}) =
        viewModelScope.launch {
            isLoading = true

            val response = deviceManagementApi.deactivateDevice(DeviceRequest(device.id))
            when (response) {
                is Try.Success -> {
                    // When the device being deactivated is the current one, the stored biometric
                    // login data and all shared preferences are wiped before the list is
                    // refreshed.
                    if (isCurrentDevice) {
                        // Forget the user
                        BiometricLoginStore().storeLoginData(null)
                        sharedPreferencesStore.clearAll()
                    }
                    invalidateData()
                    onSuccess()
                    isLoading = false
                }
                is Try.Error -> {
                    isLoading = false
                    onError(response.error)
                }
            }
        }

    // Clears the store's fetched devices and the error, then calls refreshData, which launches yet
    // another coroutine. This coroutine therefore ends without waiting for the new fetch.
    fun invalidateData() {
        viewModelScope.launch {
            deviceManagementStore.fetchDevices.clearDataSuspend()
            error = null
            refreshData()
        }
    }
}
