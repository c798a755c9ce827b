/*
 * Loads the account summary and the ineligible transfer suffixes in parallel as soon as the view
 * model is created, then publishes the result through a read-only StateFlow. Only when both
 * requests succeed are the ineligible from and to lists narrowed to suffixes found in the summary.
 * If either request fails, loading is cleared and summary and suffixes keep their default empty
 * responses.
 */
package com.tortanix.android.ui.transfers.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.summary.AccountSummaryAPI
import com.tortanix.android.networking.stores.summary.model.response.SummaryResponse
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.networking.stores.transfers.model.response.IneligibleTransferSuffixResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TransfersHelpViewModel(
    private val summaryApi: AccountSummaryAPI,
    private val transferApi: TransferAPI,
): ViewModel() {

    data class State(
        val loading: Boolean = true,
        val summary: SummaryResponse = SummaryResponse(),
        val ineligibleSuffixes: IneligibleTransferSuffixResponse = IneligibleTransferSuffixResponse(),
    )

    /**
     * Only this class writes the state; observers start by seeing loading = true with empty
     * default responses.
     */
    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    /**
     * Fetching starts on construction, so the UI needs no separate load call.
     */
    init {
        fetchData()
    }

    private fun fetchData() = viewModelScope.launch {
        this@TransfersHelpViewModel._state.update { it.copy(loading = true) }

        // Both async blocks start before either await, so the two requests run at the same time
        // within viewModelScope.
        val summary = async { summaryApi.fetchSummary() }
        val ineligibleTransferSuffixes = async { transferApi.fetchIneligibleSuffixes() }

        // Both requests are awaited before either result is inspected
        val summaryResult = summary.await()
        val ineligibleResult = ineligibleTransferSuffixes.await()

        when (val it = summaryResult) {
            is Try.Success -> {
                when (val it2 = ineligibleResult) {
                    is Try.Success -> {
                        val (summary, ineligible) = it.success to it2.success

                        // Keeps only ineligible entries whose suffix is among the summary's
                        // suffixes. For example, summary suffixes [01, 02] and fromSuffixes [02,
                        // 09] leave [02]. The summary suffix list is rebuilt for each entry
                        // checked.
                        val transferFrom = ineligible.fromSuffixes.filter { summary.suffixes.map { s -> s.suffix }.contains(it.suffix) }
                        val transferTo = ineligible.toSuffixes.filter { summary.suffixes.map { s -> s.suffix }.contains(it.suffix) }

                        // Summary and filtered suffixes are written in one update, so observers
                        // never see one without the other.
                        this@TransfersHelpViewModel._state.update {
                            it.copy(
                                loading = false,
                                summary = summary,
                                ineligibleSuffixes = ineligible.copy(fromSuffixes = transferFrom, toSuffixes = transferTo),
                            )
                        }
                    }
                    is Try.Error -> {
                        // On this failure only loading is cleared, and the summary that did load
                        // is not stored.
                        val error = it2.error
                        this@TransfersHelpViewModel._state.update {
                            it.copy(
                                loading = false,
                            )
                        }
                    }
                }
            }

            is Try.Error -> {
                // A summary failure ends loading without looking at the suffix result, even if
                // that request succeeded.
                val error = it.error
                this@TransfersHelpViewModel._state.update { it.copy(loading = false) }
            }
        }
    }

}
