/*
 * Builds the screen data for holds, pledges and pending ACH entries. Each refresh fetches the
 * holds/pledges/ACH response and the account summary at the same time, then tags every entry with
 * the colour the summary gives its suffix. The three resulting lists are published through a
 * StateFlow. Loading and failure flags sit beside it as Compose state. invalidateData calls
 * clearData on the holds store and resets error before fetching again, while refreshData fetches
 * directly.
 */
package com.tortanix.android.ui.ach.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.holds.HoldsPledgesACHStore
import com.tortanix.android.networking.stores.holds.model.response.HoldsPledgesACHResponse
import com.tortanix.android.networking.stores.holds.model.response.HoldsPledgesAchData
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.networking.stores.summary.model.response.SummaryResponse
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HoldsPledgesAchViewModel(
    private val hpaStore: HoldsPledgesACHStore,
    private val summaryStore: AccountSummaryStore,
    val disclosureModel: NeoDisclosureViewModel
): ViewModel() {
    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()
    /**
     * Starts true and is only set to false after a fetch where both requests succeed, so any
     * failure leaves the placeholder showing.
     */
    var showPlaceholder by mutableStateOf(true)
    /**
     * This class only ever sets it to false, after a successful fetch; a failed fetch leaves it
     * unchanged.
     */
    var isRefreshing by mutableStateOf(false)

    /**
     * Only this class writes it. invalidateData resets it to null, but a successful refreshData
     * does not.
     */
    var error by mutableStateOf<TortanixError?>(null)
        private set

    var detailTitle by mutableStateOf("")
    var detailColor by mutableStateOf(Color.Unspecified)

    var selectedData by mutableStateOf<HoldsPledgesAchData?>(null)

    /**
     * Fetching starts as soon as the model is created, so state fills without the screen asking.
     */
    init {
        refreshData()
    }

    fun invalidateData() {
        hpaStore.holdsPledgesACH.clearData()
        error = null
        refreshData()
    }

    fun refreshData() {
        viewModelScope.launch {
            // Both requests run concurrently; the state is only updated when both succeed.
            val hpaAsync = async { hpaStore.holdsPledgesACH.getData() }
            val summaryAsync = async { summaryStore.fetchSummary.getData() }
            val hpaTry: Try<HoldsPledgesACHResponse, TortanixError> = hpaAsync.await()
            val summaryTry: Try<SummaryResponse, TortanixError> = summaryAsync.await()
            // The holds result is checked first, so when both requests fail, error gets the holds
            // error and the summary error is dropped.
            when (hpaTry) {
                is Try.Success -> when (summaryTry) {
                    is Try.Success -> {
                        val combinations = Pair(hpaTry.success, summaryTry.success)
                        val hpaResponse = combinations.first
                        val accountResponse = combinations.second
                        // Each entry's suffixColor is the value of composeColorForSuffix looked up
                        // on the summary for that entry's suffix; pledges and pending ACH below
                        // use the same lookup.
                        val holds = hpaResponse.holds.map { h ->
                            HoldsPledgesAchData.Hold(
                                hold = h,
                                suffixColor = accountResponse.composeColorForSuffix(h.suffix).value
                            )
                        }
                        val pledges = hpaResponse.pledges.map { p ->
                            HoldsPledgesAchData.Pledge(
                                pledge = p,
                                suffixColor = accountResponse.composeColorForSuffix(p.suffix).value
                            )
                        }
                        val pendingAchs = hpaResponse.pendingACH.map { pa ->
                            HoldsPledgesAchData.PendingAch(
                                pendingAch = pa,
                                suffixColor = accountResponse.composeColorForSuffix(pa.suffix).value
                            )
                        }
                        // update applies copy to the current State in one step, so collectors get
                        // all three new lists in a single emission.
                        _state.update {
                            it.copy(
                                holds = holds,
                                pledges = pledges,
                                pendingAch = pendingAchs
                            )
                        }
                        isRefreshing = false
                        showPlaceholder = false
                    }
                    is Try.Error -> {
                        error = summaryTry.error
                    }
                }
                is Try.Error -> {
                    error = hpaTry.error
                }
            }
        }
    }

    /**
     * Every list defaults to empty, so the flow emits an empty State until the first successful
     * fetch.
     */
    data class State(
        val holds: List<HoldsPledgesAchData.Hold> = emptyList(),
        val pledges: List<HoldsPledgesAchData.Pledge> = emptyList(),
        val pendingAch: List<HoldsPledgesAchData.PendingAch> = emptyList()
    )
}
