/*
 * Holds the Compose state for the quick access settings screen: whether a QuickAccess disclosure
 * exists, a loading, idle or failure state, the enrolled switch, the suffix dialog's visibility
 * and the selected suffixes. On creation it checks for the disclosure and, if there is one, waits
 * for it to load before going idle. `enroll` refreshes the token, then fetches the account
 * summary, stores it in `QuickAccessImpl` and schedules periodic updates. `unenroll` reverses the
 * switch and the selection. `updateShortcuts` rebuilds dynamic shortcuts from the stored summary
 * and selection.
 */
package com.tortanix.android.ui.quickaccess.model

import android.content.Context
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.config.app.Shortcuts
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.orNull
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.quickaccess.QuickAccessImpl
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickSuffixInfo
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import com.tortanix.android.ui.quickaccess.QuickAccessUpdateWorker
import app.helpers.showToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.result.ResultState
import app.quickaccess.compose.QuickSummaryShortcuts

class QuickAccessSettingsViewModel(
    private val quickAccess: QuickAccessStore,
    private val disclosureStore: DisclosureStore,
    private val summaryStore: AccountSummaryStore,
    val disclosureModel: NeoDisclosureViewModel,
) : ViewModel() {
    val hasSeenDisclosure get() = quickAccess.hasSeenDisclosure

    var hasDisclosure by mutableStateOf(value = false)

    var viewState by mutableStateOf<ResultState>(ResultState.Message())

    /**
     * Read once at construction, so the switch is on only if the user was enrolled with a valid
     * token then; afterwards only `enroll` and `unenroll` change it.
     */
    var switchChecked by mutableStateOf(QuickAccessImpl.isEnrolled() && QuickAccessImpl.hasValidToken)

    var suffixSelectionIsVisible by mutableStateOf(false)

    var selectedSuffixes: SnapshotStateList<QuickSuffixInfo> = fetchSelectedSuffixes()

    var enrollJob: Job? = null

    init {
        checkCapabilities()
    }

    /**
     * Keeps the summary's suffixes that are in the stored selection, ordered by type rather than
     * by selection order. For example, A (type 2), B (type 1) and C (type 1) with A and C selected
     * gives [C, A]. A missing summary or suffix list gives an empty list.
     */
    private fun fetchSelectedSuffixes(): SnapshotStateList<QuickSuffixInfo> = QuickAccessImpl.quickSummaryData.let {
            it?.summary?.suffixes?.sortedBy { info -> info.type }
                ?.filter { info -> info.suffix in QuickAccessImpl.selectedSuffixes }
                ?.toMutableStateList() ?: mutableStateListOf()
        }

    fun showSuffixSelectionDialog() {
        suffixSelectionIsVisible = true
    }

    fun dismissSuffixSelectionDialog() {
        // Replaces the list with one rebuilt from the stored selection, so the displayed list
        // matches what `QuickAccessImpl` holds.
        selectedSuffixes = fetchSelectedSuffixes()
        suffixSelectionIsVisible = false
    }

    fun checkCapabilities() = viewModelScope.launch {
        viewState = ResultState.Message()
        // A failed or empty disclosure fetch counts as no disclosure.
        hasDisclosure =
            disclosureStore.disclosureList.getData().orNull()?.contains(Disclosure.QuickAccess)
                ?: false

        if (hasDisclosure)
            // Joining keeps the state at Message until the disclosure has loaded.
            disclosureModel.loadDisclosure(Disclosure.QuickAccess).join()

        viewState = ResultState.Idle
    }

    fun enroll(context: Context, onSuccess: () -> Unit = {}) = viewModelScope.launch {
        viewState = ResultState.Message()

        // A token error ends in Failure. A summary error only returns to Idle with a toast. In
        // that case the switch, the worker and `onSuccess` are left untouched.
        when (val result = quickAccess.updateToken.clearAndGetData()) {
            is Try.Error -> viewState = ResultState.Failure(result.error)
            is Try.Success -> when (val summaryResult =
                summaryStore.fetchSummary.getData()) {
                is Try.Success -> {
                    // The summary is stored before the worker is scheduled and before the switch
                    // turns on.
                    QuickAccessImpl.updateDataFromLiveSummary(summaryResult.success)
                    QuickAccessUpdateWorker.schedulePeriodicUpdate(context)
                    switchChecked = true
                    viewState = ResultState.Idle
                    onSuccess()
                }

                is Try.Error -> {
                    viewState = ResultState.Idle
                    context.showToast(summaryResult.error.toString())
                }
            }
        }
    }

    fun unenroll(context: Context) = viewModelScope.launch {
        quickAccess.unenroll(context)
        enrollJob?.cancel()
        switchChecked = false
        // Empties the displayed selection without changing the selection stored in
        // `QuickAccessImpl`.
        selectedSuffixes = mutableStateListOf()
    }

    fun updateShortcuts(context: Context, oldIDs: Array<String>) {
        // Below API 25 the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // With no stored summary it returns before any old shortcuts are removed.
            val data = QuickAccessImpl.quickSummaryData ?: return
            val shortcutManager = with(Shortcuts) { context.shortcutManager }

            // The old shortcuts are removed before the current selection is re-added, so they are
            // replaced rather than kept alongside the new ones.
            QuickSummaryShortcuts.removeSummaryShortcuts(context, *oldIDs)

            // A selected suffix that is not in the summary is skipped. Each remaining suffix is
            // added in its own `addDynamicShortcuts` call.
            QuickAccessImpl.selectedSuffixes.forEach { suffix ->
                val info =
                    data.summary?.suffixes?.firstOrNull { it.suffix == suffix } ?: return@forEach

                shortcutManager.addDynamicShortcuts(
                    listOf(
                        QuickSummaryShortcuts.createSummaryShortcut(
                            context = context,
                            suffix = info.suffix,
                            suffixColor = info.suffixColorAsHexString,
                            suffixDescription = info.description,
                            balance = info.balance,
                        )
                    )
                )
            }
        }
    }
}
