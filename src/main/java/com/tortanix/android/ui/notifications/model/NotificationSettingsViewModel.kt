/*
 * Backs a notification settings screen with Compose-observable state. On creation it loads
 * notification settings and the account summary in parallel, then copies them into
 * notificationState and summary. The savings-goal and cleared-check helpers edit that loaded state
 * in place, and save sends it back. Both network calls report through networkState, which is reset
 * to a Message before each request and set to Idle on success.
 */
package com.tortanix.android.ui.notifications.model

import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.toState
import com.tortanix.android.networking.stores.notifications.NotificationAPI
import com.tortanix.android.networking.stores.notifications.NotificationStore
import com.tortanix.android.networking.stores.notifications.model.ClearedCheckRange
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.networking.stores.summary.model.response.SummaryResponse
import java.math.BigDecimal
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import app.result.ResultState

class NotificationSettingsViewModel internal constructor(
    private val api: NotificationAPI,
    private val cache: NotificationStore,
    private val summaryCache: AccountSummaryStore
) : ViewModel() {

    var networkState by mutableStateOf<ResultState>(ResultState.Message())

    var notificationState by mutableStateOf(NotificationState())

    var summary by mutableStateOf(SummaryResponse())

    var allowEnrolling by mutableStateOf(false)

    /**
     * Both fetches start before either is awaited, so they run at the same time. State is replaced
     * only when both succeed; when both fail, the notification error is reported rather than the
     * summary error.
     */
    fun refreshData() = viewModelScope.launch {
        networkState = ResultState.Message()

        val notificationInquiry = async { cache.notificationInquiry.getData() }
        val summaryResponse = async { summaryCache.fetchSummary.getData() }

        val response = notificationInquiry.await()
        val summary = summaryResponse.await()

        when {
            response is Try.Success && summary is Try.Success -> {
                val (settings, summaryValue) = Pair(response.success, summary.success)

                notificationState = NotificationState.fromServerSettings(settings)
                this@NotificationSettingsViewModel.summary = summaryValue
                networkState = ResultState.Idle
            }

            else -> {
                val error = if (response is Try.Error) response.error else (summary as Try.Error).error

                networkState = error.toState()
                logcat(LogPriority.WARN) { error.toString() }
            }
        }
    }

    fun save() = viewModelScope.launch {
        networkState = ResultState.Message()
        // The request pairs the converted current state with token settings built by the store;
        // errors here are not logged, unlike in refreshData.
        val response = api.updateSettings(
            notificationState.toServerSettings(),
            cache.createTokenSettingsRequest()
        )
        when (response) {
            is Try.Success -> networkState = ResultState.Idle
            is Try.Error -> networkState = response.error.toState()
        }
    }

    fun openNotificationPermissionDialog() {
        showNotificationPermissionDialog = true
    }

    /**
     * Only the first goal whose suffix matches is changed; a null argument leaves that field as it
     * is, and an unknown suffix does nothing.
     */
    fun editSavingsGoal(suffix: String, enabled: Boolean? = null, amount: BigDecimal? = null) {
        notificationState.savingsGoals
            .firstOrNull { it.savingsGoalSuffix == suffix }
            ?.apply {
                if (enabled != null) this.enabled = enabled
                if (amount != null) savingsGoal = amount
            }
    }

    // Accepts comma-separated check numbers or ranges such as "100-200"
    fun addClearedCheck(input: String) {
        // Example: " 100, 200 - 250,x" becomes check number "100" and a range with start 200 and
        // end 250, while "x" matches neither branch and is dropped.
        input
            .filterNot(Char::isWhitespace)
            .split(",")
            .filterNot(String::isBlank)
            .forEach { check ->
                when {
                    TextUtils.isDigitsOnly(check) -> notificationState.clearedCheckNumbers.add(check)

                    check.contains("-") -> {
                        // Only the first two parts are used, so "1-2-3" stores start 1 and end 2;
                        // "5-" or a lone "-" leaves a blank part and is skipped below.
                        val (start, end) = check.split("-")

                        if (start.isBlank() || end.isBlank()) return@forEach
                        if (!TextUtils.isDigitsOnly(start) || !TextUtils.isDigitsOnly(end)) return@forEach

                        notificationState.clearedCheckRanges.add(ClearedCheckRange(start = start, end = end))
                    }
                }
            }
    }

    fun removeClearedCheck(check: String) {
        // Ranges are matched by rebuilding their "start-end" text, so the argument must use the
        // same digits that addClearedCheck stored, with no spaces.
        if (check.contains("-")) {
            notificationState.clearedCheckRanges.removeIf { range ->
                check == "${range.start}-${range.end}"
            }
        } else {
            notificationState.clearedCheckNumbers.removeIf { it == check }
        }
    }

    /**
     * Only these two dialog flags are reset; the info toggles below keep their values.
     */
    fun dismissDialog() {
        showClearedCheckDialog = false
        showNotificationPermissionDialog = false
    }

    var showCheckingInfo by mutableStateOf(false)

    var showSavingsInfo by mutableStateOf(false)

    var showLoanInfo by mutableStateOf(false)

    var showMoreInfo by mutableStateOf(false)

    var showClearedCheckDialog by mutableStateOf(false)

    var showNotificationPermissionDialog by mutableStateOf(false)

    /**
     * Placed after every property so all state is initialised before refreshData starts writing to
     * it.
     */
    init {
        refreshData()
    }
}
