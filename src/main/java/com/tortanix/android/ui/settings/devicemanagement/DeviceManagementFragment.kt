/*
 * Shows the member's devices in a ComposeView. onCreateView sets the action bar title and picks
 * one screen from the view model state, in the order error, loading, empty, list. onViewCreated
 * starts a refresh, and the error overlay's retry calls invalidateData. Each row's label depends
 * on whether the device equals currentDevice and on isActivated. Only activated rows open the
 * shared confirmation dialog that ends in deregisterDevice.
 */
package com.tortanix.android.ui.settings.devicemanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import app.helpers.showToast
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.devicemanagement.model.response.Device
import com.tortanix.android.ui.settings.devicemanagement.model.DeviceManagementViewModel
import dates.DateFormats
import icons.AppIcon
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.setTortanixContent
import ui.components.ListLine
import ui.components.TortanixOverlay
import ui.components.material.TortanixAlertDialog
import ui.components.material.rememberTortanixAlertDialogState

/**
 * Destination device_management: lists the member's devices; tapping a registered one asks to
 * remove (deregister) it.
 */
class DeviceManagementFragment : Fragment() {
    val viewModel: DeviceManagementViewModel by viewModel()

    /**
     * The cast throws ClassCastException if the host activity is not an AppCompatActivity. A
     * missing action bar is skipped by the safe call.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (activity as AppCompatActivity).supportActionBar?.title = translate("link.deviceManagement")
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                // Copied into a local so the null check smart-casts it, since a property read from
                // the view model cannot be smart-cast.
                val error = viewModel.error
                // Branch order sets priority. An error shows even while loading, and the empty
                // message appears only once neither showPlaceholder nor isLoading is true, so it
                // does not show before the first result.
                when {
                    error != null -> TortanixOverlay(error) { viewModel.invalidateData() }
                    viewModel.showPlaceholder || viewModel.isLoading -> TortanixOverlay(isLoading = true)
                    viewModel.devices.isEmpty() -> TortanixOverlay(message = translate("mobile.settings.devices.none"))
                    else -> DeviceList(viewModel.devices)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, including when the fragment returns from the back
        // stack.
        viewModel.refreshData()
    }

    @Composable
    private fun DeviceList(devices: List<Device>) {
        // One dialog state serves every row, so at most one removal prompt is shown at a time.
        val alertDialogState = rememberTortanixAlertDialogState()
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn {
                // Rows are keyed by device id. LazyColumn rejects duplicate keys, so ids must be
                // unique within the list.
                items(devices, key = { it.id }) { device ->
                    val isCurrentDevice = device == viewModel.currentDevice
                    ListLine(
                        text = device.deviceName,
                        subtitle = DateFormats.date.format(device.creationDate),
                        subtitle2 = translate(
                            when {
                                // The current device is checked first, so it is labelled current
                                // even when it is also activated.
                                isCurrentDevice -> "mobile.settings.devices.current"
                                device.isActivated -> "mobile.settings.devices.registered"
                                else -> "mobile.settings.devices.removed"
                            }
                        ),
                        leadingIcon = AppIcon.MobileScreenButton,
                        leadingIconColor = MaterialTheme.colors.primary,
                        trailingIcon = if (device.isActivated) AppIcon.CircleXmark else AppIcon.AngleRight,
                        trailingIconColor = MaterialTheme.colors.error,
                        onClick = if (device.isActivated) {
                            {
                                // Confirm dismisses the dialog before calling deregisterDevice,
                                // which is also told whether this is the current device. A failure
                                // shows the error's toString as a toast.
                                alertDialogState.show(
                                    title = translate("mobile.settings.devices.remove.title"),
                                    message = device.deviceName,
                                    dismissLabel = translate("button.cancel"),
                                    dismissAction = { alertDialogState.dismiss() },
                                    confirmLabel = translate("mobile.settings.devices.remove.confirm"),
                                    onConfirm = {
                                        alertDialogState.dismiss()
                                        viewModel.deregisterDevice(device, isCurrentDevice, onError = { showToast(it.toString()) })
                                    },
                                )
                            }
                        } else null,
                    )
                }
            }
            TortanixAlertDialog(state = alertDialogState)
        }
    }
}
