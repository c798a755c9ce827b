/*
 * Holds the Compose-observable state for editing one suffix's description, color and favorite
 * flag, and runs the account calls behind it. refreshData fetches the summary, the customizations
 * and the color list in parallel. It fills the lists only when all three succeed, and otherwise
 * records the first failure, checked in that order. The edit fields are compared with
 * preEditSuffixState to derive tharBeChanges and saveButtonEnabled, so that snapshot must be set
 * after the fields are loaded. saveCustomizations and resetDescription report through callbacks,
 * and resetDescription clears the cached summary before fetching it again.
 */
package com.tortanix.android.ui.settings.editsuffix.model

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.settings.AccountSettingsAPI
import com.tortanix.android.networking.stores.settings.model.request.EditSuffixDescriptionRequest
import com.tortanix.android.networking.stores.settings.model.request.SetSuffixColorRequest
import com.tortanix.android.networking.stores.settings.model.request.SetSuffixFavoriteRequest
import com.tortanix.android.networking.stores.settings.model.response.SuffixCustomization
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.networking.stores.summary.model.SummaryData
import ui.components.material.TortanixAlertDialogState
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class EditSuffixViewModel(private val summaryStore: AccountSummaryStore, private val accountSettingsAPI: AccountSettingsAPI) : ViewModel() {

    //region State

    var showPlaceholder: Boolean by mutableStateOf(true)
    /**
     * refreshData clears this and isLoading only on full success, so a failed refresh leaves them
     * as they were.
     */
    var isRefreshing: Boolean by mutableStateOf(false)
    var isLoading: Boolean by mutableStateOf(false)

    /**
     * Set when a refresh fails and cleared only by invalidateData; a later successful refreshData
     * does not reset it.
     */
    var error: TortanixError? by mutableStateOf(null)
        private set
    var suffixes: List<SummaryData> by mutableStateOf(emptyList())
        private set

    var customizations: List<SuffixCustomization> by mutableStateOf(emptyList())
        private set

    /**
     * Replaced only on a fully successful refresh; unlike suffixes and customizations, error paths
     * leave the previous list in place.
     */
    var suffixColors: List<String> by mutableStateOf(emptyList())
        private set

    var selectedSuffix: String by mutableStateOf("")
    var selectedCustomization: SuffixCustomization? by mutableStateOf(null)

    var description: String by mutableStateOf("")

    var isFavorite: Boolean by mutableStateOf(false)
    /**
     * Hex digits without a leading '#', because toComposeColor adds it; the default "000000" gives
     * opaque black.
     */
    var selectedColor: String by mutableStateOf("000000")

    /**
     * Recomputed whenever selectedColor changes; a value that parseColor cannot read makes this
     * throw when it is read.
     */
    val suffixColor: Color by derivedStateOf { selectedColor.toComposeColor() }

    /** The state of the suffix before any changes are made. */
    var preEditSuffixState: SuffixState by mutableStateOf(SuffixState(description, selectedColor, isFavorite))

    /**
     * True when any one field differs from the snapshot; for example, snapshot color "000000" and
     * selectedColor "FF0000" give true even with the same description and favorite flag.
     */
    val tharBeChanges: Boolean by derivedStateOf {
        description != preEditSuffixState.description || selectedColor != preEditSuffixState.color || isFavorite != preEditSuffixState.favorite
    }
    /**
     * A blank or whitespace-only description such as "  " disables saving, even when other fields
     * have changed.
     */
    val saveButtonEnabled: Boolean by derivedStateOf { !description.isBlank() && tharBeChanges }

    var isColorPickerOpen: Boolean by mutableStateOf(false)
        private set

    var alertDialogState = TortanixAlertDialogState(
        title = "mobile.settings.edit-suffix.description.reset-dialog.title".translate(),
        message = "mobile.settings.edit-suffix.description.reset-dialog.body".translate(),
        dismissLabel = "mobile.settings.edit-suffix.description.reset-dialog.button.cancel".translate(),
        confirmLabel = "mobile.settings.edit-suffix.description.reset-dialog.button.confirm".translate(),
        onConfirm = {},
        dismissAction = {},
        dismissible = true
    )

    //endregion

    //region Header

    var headerTitle: String by mutableStateOf("")
    var headerColor: Color by mutableStateOf(Color.Unspecified)

    //endregion

    //region Actions

    fun openColorPicker() {
        isColorPickerOpen = true
    }

    /**
     * The picker is marked closed before block runs, so block already sees isColorPickerOpen as
     * false.
     */
    fun dismissColorPicker(block: () -> Unit = {}) {
        isColorPickerOpen = false
        block()
    }

    fun refreshData() {
        viewModelScope.launch {
            // The three fetches run concurrently in viewModelScope, so the total wait is about as
            // long as the slowest request.
            val summaryAsync = async { summaryStore.fetchSummary.getData() }
            val customizationAsync = async { accountSettingsAPI.fetchSuffixCustomizations() }
            val colorsAsync = async { accountSettingsAPI.fetchSuffixColors() }

            // All three requests are awaited before any result is inspected
            val summary = summaryAsync.await()
            val customizations = customizationAsync.await()
            val suffixColors = colorsAsync.await()

            // The nesting checks summary first, then customizations, then colors, so only the
            // first failure in that order reaches error.
            when (summary) {
                is Try.Success -> {
                    when (customizations) {
                        is Try.Success -> {
                            when (suffixColors) {

                                is Try.Success -> {
                                    showPlaceholder = false
                                    isRefreshing = false
                                    isLoading = false
                                    val (summaryResponse, customizationResponse, suffixColorsResponse) = Triple(summary.success, customizations.success, suffixColors.success)
                                    // Sorting by the enum ordinal puts suffixes in the declaration
                                    // order of suffixType; sortedBy is stable, so equal types keep
                                    // their response order.
                                    suffixes = summaryResponse.suffixes.sortedBy { it.suffixType.ordinal }
                                    this@EditSuffixViewModel.customizations = customizationResponse.suffixes
                                    this@EditSuffixViewModel.suffixColors = suffixColorsResponse.colors
                                }
                                is Try.Error -> {
                                    // A colors failure still empties suffixes and customizations,
                                    // even though those requests succeeded.
                                    error = suffixColors.error
                                    suffixes = emptyList()
                                    this@EditSuffixViewModel.customizations = emptyList()
                                }
                            }
                        }
                        is Try.Error -> {
                            error = customizations.error
                            suffixes = emptyList()
                            this@EditSuffixViewModel.customizations = emptyList()
                        }
                    }
                }
                is Try.Error -> {
                    error = summary.error
                    suffixes = emptyList()
                    this@EditSuffixViewModel.customizations = emptyList()
                }
            }
        }
    }

    fun invalidateData() {
        viewModelScope.launch {
            // Clearing the cached summary makes the next getData call fetch it again instead of
            // returning the stored value.
            summaryStore.fetchSummary.clearData()
            error = null
            // refreshData starts its own coroutine, so this coroutine ends without waiting for the
            // refresh to finish.
            refreshData()
        }
    }

    /**
     * Sends all three values on every save, whichever of them changed, using the arguments rather
     * than the view model's fields.
     */
    fun saveCustomizations(
        suffix: String,
        description: String,
        color: String,
        favorite: Boolean,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) {
        viewModelScope.launch {
            val descriptionAsync = async { accountSettingsAPI.editSuffixDescription(suffix, EditSuffixDescriptionRequest(description)) }
            val colorAsync = async { accountSettingsAPI.setSuffixColor(SetSuffixColorRequest(suffix, color)) }
            val favoriteAsync = async { accountSettingsAPI.setSuffixFavorite(SetSuffixFavoriteRequest(suffix, favorite)) }

            // All three requests are awaited before any result is inspected
            val descriptionTry = descriptionAsync.await()
            val colorTry = colorAsync.await()
            val favoriteTry = favoriteAsync.await()

            // onSuccess runs only when all three calls succeed; otherwise onError receives the
            // first failure in description, color, favorite order, even if several failed.
            when (descriptionTry) {
                is Try.Success -> {
                    when (colorTry) {
                        is Try.Success -> {
                            when (favoriteTry) {
                                is Try.Success -> onSuccess()
                                is Try.Error -> onError(favoriteTry.error)
                            }
                        }
                        is Try.Error -> onError(colorTry.error)
                    }
                }
                is Try.Error -> onError(descriptionTry.error)
            }
        }
    }

    fun resetDescription(
        suffix: String,
        onSuccess: () -> Unit = {},
        onError: (TortanixError) -> Unit = {}
    ) {
        viewModelScope.launch {
            when (val response = accountSettingsAPI.resetSuffixDescription(suffix)) {
                is Try.Success -> {
                    response.success
                    // Loading is shown only for the summary refetch, after the reset call has
                    // succeeded.
                    isLoading = true

                    // Without this, getData could return the cached summary that still holds the
                    // old description.
                    summaryStore.fetchSummary.clearData()
                    when (val summaryTry = summaryStore.fetchSummary.getData()) {
                        is Try.Success -> {
                            val summaryResponse = summaryTry.success
                            suffixes = summaryResponse.suffixes.sortedBy { it.suffixType.ordinal }
                            // If no entry matches the suffix, description is left unchanged;
                            // preEditSuffixState is not updated here, so tharBeChanges compares
                            // the reset description with the earlier snapshot.
                            summaryResponse.summaryDataFromSuffix(suffix)?.let { this@EditSuffixViewModel.description = it.description }

                            isLoading = false
                            onSuccess()
                        }
                        is Try.Error -> {
                            // isLoading is cleared on both branches, so a failed refetch does not
                            // leave the loading state on.
                            isLoading = false
                            onError(summaryTry.error)
                        }
                    }
                }
                is Try.Error -> onError(response.error)
            }
        }
    }

    //endregion

}

/**
 * Prefixes '#' and parses with Android's parser; for example, "FF0000" becomes "#FF0000", which is
 * opaque red, and eight digits are read as alpha followed by RGB.
 */
fun String.toComposeColor(): Color {
    return Color(android.graphics.Color.parseColor("#$this"))
}
