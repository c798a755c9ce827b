/*
 * Loads the quick-access summary's suffix list from the store and exposes it, with a result state,
 * as Compose snapshot state, so composables that read suffixes or viewState recompose when either
 * changes. refreshData runs the fetch on viewModelScope and either stores the suffixes or turns
 * the error into a view state. invalidateData clears the store's cached summary before starting
 * the same refresh. viewState starts as ResultState.Message().
 */
package com.tortanix.android.ui.quickaccess.widget.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.quickaccess.QuickAccessStore
import com.tortanix.android.networking.stores.quickaccess.model.response.QuickSuffixInfo

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.result.ResultState

class QuickAccessWidgetConfigurationViewModel(
    private val quickAccess: QuickAccessStore
) : ViewModel() {
    /**
     * Stays an empty list until the first successful refresh, and keeps its last value when a
     * later refresh fails.
     */
    private val suffixesHolder = mutableStateOf(listOf<QuickSuffixInfo>())

    private val viewStateHolder = mutableStateOf<ResultState>(
        ResultState.Message()
    )

    val suffixes: List<QuickSuffixInfo> by suffixesHolder

    val viewState: ResultState by viewStateHolder

    fun setSuffixes(value: List<QuickSuffixInfo>) {
        suffixesHolder.value = value
    }

    fun setViewState(newState: ResultState) {
        viewStateHolder.value = newState
    }

    fun refreshData(
        onSuccess: () -> Unit = { },
        onError: (TortanixError) -> Unit = { }
    ): Job {
        return viewModelScope.launch {
            when (val data = quickAccess.quickSummary.getData()) {
                is Try.Success -> {
                    setSuffixes(data.success.suffixes)
                    // onSuccess runs after the new suffixes are stored but before viewState
                    // becomes Idle, so the callback still sees the previous view state.
                    onSuccess()
                    setViewState(ResultState.Idle)
                }

                is Try.Error -> {
                    data
                        .error
                        .apply {
                            // The error's state is set before onError runs, so the callback sees
                            // the error state already applied.
                            setViewState(toState())
                            onError(this)
                        }
                }
            }
        }
    }

    // Drops the cached summary before loading it again.
    fun invalidateData(
        onSuccess: () -> Unit = { },
        onError: (TortanixError) -> Unit = { }
    ): Job {
        return viewModelScope.launch {
            quickAccess.quickSummary.clearDataSuspend()
            // refreshData starts a separate job on viewModelScope, so joining the Job that
            // invalidateData returns waits only for the cache clear, not for the reload.
            refreshData(onSuccess, onError)
        }
    }
}
