/*
 * Drives the screen that gates the start of a remote deposit on the account's deposit limits. The
 * deposit inquiry is loaded into a single immutable State that the UI observes, and the limit
 * checks read it back from there. Dialogs and errors live in that same state and are cleared by
 * explicit calls. On next, the count limits and then the amount limits decide whether a dialog
 * opens or a new deposit is started and navigated to.
 */
package rdc.limits

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.tortanix.android.GlobalDirections
import com.tortanix.android.config.app.AppI18n
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositInquiryResponse
import com.tortanix.android.ui.rdc.model.DepositProcessTracker
import events.ErrorEvent
import events.ErrorEvents
import app.helpers.formatCurrency
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DepositLimitViewModel(
    val config: TortanixConfig,
    private val depositInfoStore: DepositInfoStore,
    private val tracker: DepositProcessTracker,
) : ViewModel() {
    /**
     * Must be assigned before any navigate or onNextClicked call, or the lateinit access throws.
     */
    lateinit var navigator: NavController

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    /**
     * Defaults describe a screen that is still loading and has an empty inquiry, so limit checks
     * made before loading finishes see only the empty response's values.
     */
    data class State(
        val loading: Boolean = true,
        val dialog: DialogState? = null,
        val error: ErrorEvent = ErrorEvents.empty(),
        val depositInquiry: RemoteDepositInquiryResponse = RemoteDepositInquiryResponse(),
    )

    sealed interface DialogState {
        data object CountLimitReached : DialogState

        data object NearingLimit : DialogState

        data object PermissionRational : DialogState
    }

    fun closeDialog() = _state.update { it.copy(dialog = null) }

    fun consumeError() = _state.update { it.copy(error = ErrorEvents.empty()) }

    /**
     * On success the inquiry is replaced; on error only the error is set, so the previously loaded
     * inquiry stays in place for the limit checks.
     */
    fun loadDepositInquiry() = viewModelScope.launch {
        _state.update { it.copy(loading = true) }

        when (val response = depositInfoStore.depositInquiry.getData()) {
            is Try.Success -> _state.update {
                it.copy(
                    loading = false,
                    depositInquiry = response.success,
                )
            }

            is Try.Error -> _state.update {
                it.copy(
                    loading = false,
                    error = ErrorEvents.from(response.error),
                )
            }
        }
    }

    fun hasReachedCountLimit(): Boolean {
        val depositInquiry = state.value.depositInquiry
        val accountMax = depositInquiry.accountMaximums
        val accountTotals = depositInquiry.accountTotals

        // A null maximum means no limit of that kind applies; for example, a maximum of 5 with 5
        // deposits today already counts as reached.
        val dailyCountMaxReached = accountMax.maxDailyCount?.let { accountTotals.dailyCount >= it.toInt() } ?: false
        val monthlyCountMaxReached = accountMax.maxMonthlyCount?.let { accountTotals.monthlyCount >= it.toInt() } ?: false
        val outstandingCountMaxReached = accountMax.maxOutstandingCount?.let { accountTotals.outstandingCount >= it.toInt() } ?: false

        return dailyCountMaxReached || monthlyCountMaxReached || outstandingCountMaxReached
    }

    fun nearingLimitMessage(): String {
        val depositInquiry = state.value.depositInquiry
        val accountMax = depositInquiry.accountMaximums
        val accountTotals = depositInquiry.accountTotals

        val dailyAmountMax = accountMax.maxDailyAmount
        val monthlyAmountMax = accountMax.maxMonthlyAmount
        val outstandingAmountMax = accountMax.maxOutstandingAmount

        // A limit is near when no more than 50 remains below its maximum
        val dailyAmountMaxNearing = dailyAmountMax?.let { max -> max.subtract(accountTotals.dailyAmount) <= BigDecimal(50) } ?: false
        // Totals above the maximum give a negative remainder, which also counts as nearing; for
        // example, a maximum of 1000 with 960 deposited leaves 40.
        val dailyAmountMonthlyNearing = monthlyAmountMax?.let { max -> max.subtract(accountTotals.monthlyAmount) <= BigDecimal(50) } ?: false
        val dailyAmountOutstandingNearing = outstandingAmountMax?.let { max -> max.subtract(accountTotals.outstandingAmount) <= BigDecimal(50) } ?: false

        // Only the first nearing limit, in daily, monthly, outstanding order, is reported; the !!
        // relies on each flag being true only when its maximum was non-null, and the empty result
        // tells onNextClicked that no limit is near.
        return when {
            dailyAmountMaxNearing -> AppI18n.translate(
                key = "mobile.rdc.limit.nearing.daily",
                formatCurrency(dailyAmountMax!!.subtract(accountTotals.dailyAmount)),
            )

            dailyAmountMonthlyNearing -> AppI18n.translate(
                key = "mobile.rdc.limit.nearing.monthly",
                formatCurrency(monthlyAmountMax!!.subtract(accountTotals.monthlyAmount)),
            )

            dailyAmountOutstandingNearing -> AppI18n.translate(
                key = "mobile.rdc.limit.nearing.outstanding",
                formatCurrency(outstandingAmountMax!!.subtract(accountTotals.outstandingAmount)),
            )

            else -> ""
        }
    }

    /**
     * Each show call replaces any dialog already open, and closeDialog sets it back to null.
     */
    fun showCountLimitDialog() = _state.update { it.copy(dialog = DialogState.CountLimitReached) }

    fun showNearingLimitDialog() = _state.update { it.copy(dialog = DialogState.NearingLimit) }

    fun showPermissionRationale() = _state.update { it.copy(dialog = DialogState.PermissionRational) }

    fun navigateToLimitsInfo() = navigator.navigate(DepositNavigationActions.toDepositLimits())

    fun navigateToContactUs() = navigator.navigate(GlobalDirections.aboutGraph())

    /**
     * Count limits are checked before amount limits. Both dialogs stop the flow, and a new deposit
     * starts only when neither applies, or when the member has confirmed the nearing-limit dialog.
     */
    fun onNextClicked(nearingLimitConfirmed: Boolean = false) {
        when {
            hasReachedCountLimit() -> showCountLimitDialog()

            // A confirmed nearing-limit dialog skips only this amount check; the count check above
            // still runs on every call.
            !nearingLimitConfirmed && nearingLimitMessage().isNotBlank() -> showNearingLimitDialog()

            else -> {
                // The tracker is reset before navigation, so the start screen sees a fresh
                // deposit.
                tracker.initNewDeposit()
                navigator.navigate(DepositNavigationActions.toStartDeposit())
            }
        }
    }
}
