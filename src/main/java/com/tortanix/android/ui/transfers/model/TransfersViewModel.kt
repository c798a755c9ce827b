/*
 * Holds the state of the transfers screens and takes one transfer from account selection through
 * submission. A single StateFlow of State carries the status flags, the last error, the transfer
 * inquiry, the account summary and the TransferInProgress being edited, and every mutator replaces
 * it with a copy through update. The inquiry enters state only through transferInquiryCache's
 * success hook, which also puts a SPECIFY_AMOUNT choice at the front of each loan's payment
 * options. refreshState and refreshAfterTransfer load the inquiry and the summary in parallel.
 * submitTransfer builds a request type chosen from the two picked accounts, calls TransferAPI, and
 * reports the outcome through the caller's callbacks.
 */
package com.tortanix.android.ui.transfers.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logcat.LogPriority
import logcat.logcat
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.networking.stores.summary.model.response.SummaryResponse
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOption
import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOptionType
import com.tortanix.android.networking.stores.transfers.model.TransferFrequency
import com.tortanix.android.networking.stores.transfers.model.request.BeyondTransferRequest
import com.tortanix.android.networking.stores.transfers.model.request.CreditCardTransferRequest
import com.tortanix.android.networking.stores.transfers.model.request.FromExternalTransferRequest
import com.tortanix.android.networking.stores.transfers.model.request.LocalScheduledTransferRequest
import com.tortanix.android.networking.stores.transfers.model.request.LocalTransferRequest
import com.tortanix.android.networking.stores.transfers.model.request.ToExternalTransferRequest
import com.tortanix.android.networking.stores.transfers.model.response.TransferInquiryResponse
import com.tortanix.android.ui.transfers.create.model.ScheduledTransferInfo
import com.tortanix.android.ui.transfers.create.model.TransferAccountType
import com.tortanix.android.ui.transfers.create.model.TransferInProgress
import events.ErrorEvent
import events.ErrorEvents
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Created with the API used for inquiry, fee and transfer calls and the store for account
 * summaries; construction starts the first load at once.
 */
class TransfersViewModel(
    private val transfersApi: TransferAPI,
    val summaryStore: AccountSummaryStore,
) : ViewModel() {

    /**
     * Immutable snapshot of the screen. loading starts true because init launches refreshState
     * immediately, and an empty ErrorEvent means there is no error to show.
     */
    data class State(
        val loading: Boolean = true,
        val refreshing: Boolean = false,
        val processing: Boolean = false,
        val error: ErrorEvent = ErrorEvents.empty(),
        val transferInquiry: TransferInquiryResponse = TransferInquiryResponse(),
        val summary: SummaryResponse = SummaryResponse(),
        val transferInProgress: TransferInProgress = TransferInProgress(),
    )

    /**
     * The only writable copy of State; all changes go through update so that each change is
     * applied to the latest value.
     */
    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    /**
     * The fields from here through extraAmount are Compose snapshot state kept apart from the
     * StateFlow, and initializeNewTransfer resets all six.
     */
    var lastDigits by mutableStateOf("")

    var otherAccount by mutableStateOf("")

    var otherSubAccount by mutableStateOf("")

    var otherAccountName by mutableStateOf("")

    /**
     * Both amounts start at BigDecimal.ZERO rather than null, so readers never have to handle a
     * missing amount.
     */
    var amount by mutableStateOf(BigDecimal.ZERO)

    var extraAmount by mutableStateOf(BigDecimal.ZERO)

    /**
     * Cache wrapper around the inquiry call; its success hook is what writes transferInquiry into
     * state, so refreshState, refreshInquiry and refreshAfterTransfer all rely on it.
     */
    val transferInquiryCache = Cache(
        executeRequest = { transfersApi.inquiry() },
        executeOnSuccess = { data ->
            _state.update {
                // Rebuilds the payment options of every local destination account before storing
                // the inquiry.
                val payLoanFrom = data.localTransferToAccounts.map { loanToAccount ->
                    val paymentOptionsList = buildList {
                        // The manual-entry option is added only to accounts that already have
                        // options, so accounts without options keep an empty list. For example,
                        // [PAYOFF] becomes [SPECIFY_AMOUNT with amount 0, PAYOFF], and [] stays
                        // [].
                        if (loanToAccount.paymentOptions.isNotEmpty()) {
                            add(
                                LoanPaymentOption(
                                    type = LoanPaymentOptionType.SPECIFY_AMOUNT,
                                    amount = BigDecimal.ZERO,
                                ),
                            )
                        }
                        // The server options follow the added entry, so firstOrNull in the pick
                        // methods selects SPECIFY_AMOUNT whenever one was added.
                        addAll(loanToAccount.paymentOptions)
                    }
                    loanToAccount.copy(paymentOptions = paymentOptionsList)
                }
                // Only localTransferToAccounts is replaced; the rest of the inquiry is stored as
                // received.
                it.copy(transferInquiry = data.copy(localTransferToAccounts = payLoanFrom))
            }
        },
    )

    init {
        // Runs as soon as the view model is built, which is why State starts with loading set.
        refreshState()
    }

    /**
     * Only the schedule is dropped; the accounts, amounts and memos of the transfer are kept.
     */
    fun clearScheduledTransferInfo() {
        _state.update {
            it.copy(
                transferInProgress = it.transferInProgress.copy(
                    scheduledTransferInfo = null,
                ),
            )
        }
    }

    /**
     * Asks the server for the fee on the current amount, and only when the source is a Beyond
     * payment. Otherwise it returns without touching state.
     */
    fun calculateBeyondFee() = viewModelScope.launch {
        val fromAccount = state.value.transferInProgress.fromAccount
        if (fromAccount !is TransferAccountType.BeyondPayment) return@launch
        _state.update {
            it.copy(loading = true)
        }
        // The amount goes out as a plain string so that BigDecimal never uses exponent notation,
        // for example 1E+3 is sent as 1000.
        val amount = state.value.transferInProgress.amount.toPlainString()
        // The call suspends, and the user may change the source account while it runs.
        val response = transfersApi.calculateBeyondFee(amount)
        when (response) {
            is Try.Error -> _state.update {
                it.copy(
                    loading = false,
                    error = ErrorEvents.from(response.error),
                )
            }
            is Try.Success -> _state.update {
                // The fee is attached to the source account found after the call returns. If that
                // account is no longer a BeyondPayment, the elvis keeps it unchanged and the fee
                // is dropped instead of failing a cast.
                it.copy(
                    loading = false,
                    transferInProgress = it.transferInProgress.copy(
                        fromAccount = (it.transferInProgress.fromAccount as? TransferAccountType.BeyondPayment)?.copy(
                            feeGuid = response.success.guid,
                            feeInfo = response.success.feeInfo,
                        ) ?: it.transferInProgress.fromAccount,
                    ),
                )
            }
        }
    }

    /**
     * Clears the error once the UI has shown it, so the same ErrorEvent is not handled twice.
     */
    fun consumeError() = _state.update {
        it.copy(error = ErrorEvents.empty())
    }

    /**
     * Starts a fresh transfer: it clears the Compose text fields and amounts and replaces the
     * whole transfer in progress, either with an empty one or with the tip the caller passes in.
     */
    fun initializeNewTransfer(
        tip: TransferInProgress = TransferInProgress(),
    ) {
        lastDigits = ""
        otherAccount = ""
        otherSubAccount = ""
        otherAccountName = ""
        amount = BigDecimal.ZERO
        extraAmount = BigDecimal.ZERO
        _state.update {
            it.copy(transferInProgress = tip)
        }
    }

    /**
     * Sets the source account and resets everything that depends on the account pair: the amount
     * goes back to zero and the extra amount and both memos are cleared.
     */
    fun pickFromAccount(account: TransferAccountType) {
        val toAccount = state.value.transferInProgress.toAccount
        // A schedule is created whenever either side is external, because submitTransfer rejects
        // external transfers that have no scheduledTransferInfo.
        val isExternal = account is TransferAccountType.ExternalAccount
            || toAccount is TransferAccountType.ExternalAccount
        _state.update {
            // The destination is kept if there is none yet or if the new source can send to it
            // according to the current inquiry.
            val startingTransferInProgress = if (toAccount == null || account.canTransferTo(toAccount, state.value.transferInquiry)) {
                // When the destination is kept, the payment option defaults to the first option of
                // a LocalAccount destination, which is null for any other type.
                it.transferInProgress.copy(
                    fromAccount = account,
                    amount = BigDecimal.ZERO,
                    extraAmount = null,
                    fromAccountMemo = null,
                    toAccountMemo = null,
                    paymentOption = (toAccount as? TransferAccountType.LocalAccount)?.account?.paymentOptions?.firstOrNull(),
                    scheduledTransferInfo = if (isExternal) ScheduledTransferInfo() else null,
                )
            } else {
                // When the pair is not allowed, the destination is cleared, so the user must pick
                // it again, and the payment option is cleared with it.
                it.transferInProgress.copy(
                    fromAccount = account,
                    toAccount = null,
                    amount = BigDecimal.ZERO,
                    extraAmount = null,
                    fromAccountMemo = null,
                    toAccountMemo = null,
                    paymentOption = null,
                    scheduledTransferInfo = if (isExternal) ScheduledTransferInfo() else null,
                )
            }
            it.copy(transferInProgress = startingTransferInProgress)
        }
    }

    /**
     * The mirror of pickFromAccount for the destination. The payment option always comes from the
     * newly picked account, because options belong to the destination.
     */
    fun pickToAccount(account: TransferAccountType) {
        val fromAccount = state.value.transferInProgress.fromAccount
        val isExternal = account is TransferAccountType.ExternalAccount
            || fromAccount is TransferAccountType.ExternalAccount
        _state.update {
            // The source is kept if there is none yet or if the new destination accepts transfers
            // from it.
            val startingTransferInProgress = if (fromAccount == null || account.canTransferFrom(fromAccount, state.value.transferInquiry)) {
                it.transferInProgress.copy(
                    toAccount = account,
                    amount = BigDecimal.ZERO,
                    extraAmount = null,
                    fromAccountMemo = null,
                    toAccountMemo = null,
                    paymentOption = (account as? TransferAccountType.LocalAccount)?.account?.paymentOptions?.firstOrNull(),
                    scheduledTransferInfo = if (isExternal) ScheduledTransferInfo() else null,
                )
            } else {
                // An incompatible source is cleared, but the new destination and its first payment
                // option still apply.
                it.transferInProgress.copy(
                    fromAccount = null,
                    toAccount = account,
                    amount = BigDecimal.ZERO,
                    extraAmount = null,
                    fromAccountMemo = null,
                    toAccountMemo = null,
                    paymentOption = (account as? TransferAccountType.LocalAccount)?.account?.paymentOptions?.firstOrNull(),
                    scheduledTransferInfo = if (isExternal) ScheduledTransferInfo() else null,
                )
            }
            it.copy(transferInProgress = startingTransferInProgress)
        }
    }

    /**
     * Changes only the date and keeps any frequency already chosen. If there is no schedule yet,
     * it creates one with default values apart from the date.
     */
    fun updateScheduledTransferDate(transferDate: LocalDate) {
        _state.update {
            it.copy(
                transferInProgress = it.transferInProgress.copy(
                    scheduledTransferInfo = it.transferInProgress.scheduledTransferInfo?.copy(
                        transferDate = transferDate,
                    ) ?: ScheduledTransferInfo(
                        transferDate = transferDate,
                    ),
                ),
            )
        }
    }

    /**
     * Works the same way as the date update, but for the frequency.
     */
    fun updateScheduledTransferFrequency(frequency: TransferFrequency) {
        _state.update {
            it.copy(
                transferInProgress = it.transferInProgress.copy(
                    scheduledTransferInfo = it.transferInProgress.scheduledTransferInfo?.copy(
                        frequency = frequency,
                    ) ?: ScheduledTransferInfo(
                        frequency = frequency,
                    ),
                ),
            )
        }
    }

    /**
     * Replaces any existing schedule with a default one, discarding the date and frequency chosen
     * earlier.
     */
    fun initScheduledTransferInfo() {
        _state.update {
            it.copy(
                transferInProgress = it.transferInProgress.copy(
                    scheduledTransferInfo = ScheduledTransferInfo(),
                ),
            )
        }
    }

    /**
     * Forces a network reload by clearing the cache before reading, rather than reusing a cached
     * inquiry.
     */
    fun refreshInquiry() = viewModelScope.launch {
        // On success nothing is written here, because the inquiry reaches state through executeOnSuccess.
        // Loading is not raised first, but it is cleared on error.
        when (val inquiry = transferInquiryCache.clearAndGetData()) {
            is Try.Error -> _state.update {
                it.copy(
                    loading = false,
                    error = ErrorEvents.from(inquiry.error),
                )
            }

            is Try.Success -> Unit
        }
    }

    /**
     * Full reload of the inquiry and the summary. State is changed only through loading, error and
     * summary here.
     */
    fun refreshState() = viewModelScope.launch {
        logcat("Transfers", LogPriority.DEBUG) { "Refreshing Transfers State" }
        // loading is raised before both requests start and is cleared on every path below.
        _state.update {
            it.copy(loading = true)
        }
        // Both requests run at the same time inside this coroutine, and awaiting both means
        // neither result is used until the slower one finishes.
        val transferAsync = async { transferInquiryForRefreshState() }
        val summaryAsync = async { summaryForRefreshState() }
        val transferResponse = transferAsync.await()
        val summaryResponse = summaryAsync.await()
        // An inquiry failure takes precedence. If both requests fail, only the inquiry error is
        // shown and the summary error is lost.
        when (transferResponse) {
            is Try.Error -> _state.update {
                it.copy(
                    loading = false,
                    error = ErrorEvents.from(transferResponse.error),
                )
            }

            is Try.Success -> when (summaryResponse) {
                is Try.Error -> _state.update {
                    // When only the summary fails, the inquiry has already been written by the
                    // cache hook, so state holds a new inquiry with the old summary.
                    it.copy(
                        loading = false,
                        error = ErrorEvents.from(summaryResponse.error),
                    )
                }

                is Try.Success -> {
                    // The inquiry value is dropped here, because transferInquiry reaches state
                    // only through the cache's executeOnSuccess.
                    val (_, summary) = transferResponse.success to summaryResponse.success
                    _state.update { current ->
                        current.copy(
                            loading = false,
                            summary = summary,
                        )
                    }
                }
            }
        }
    }

    /**
     * Stores both amounts together. Leaving out extraAmount sets it to null rather than keeping
     * the old value.
     */
    fun setAmountInfo(amount: BigDecimal, extraAmount: BigDecimal? = null) {
        _state.update {
            it.copy(
                transferInProgress = it.transferInProgress.copy(
                    amount = amount,
                    extraAmount = extraAmount,
                ),
            )
        }
    }

    /**
     * Records the last digits of the card on the destination. It does nothing unless the
     * destination is a CreditCard.
     */
    fun setCreditCardInfo(lastDigits: String) {
        val toAccount = state.value.transferInProgress.toAccount
        // The destination is read before update and copied inside it, so the digits are attached
        // to the account found at this moment.
        if (toAccount !is TransferAccountType.CreditCard) return
        _state.update {
            it.copy(
                transferInProgress = it.transferInProgress.copy(
                    toAccount = toAccount.copy(lastDigits = lastDigits),
                ),
            )
        }
    }

    /**
     * Fills in the account details of an OtherLocalAccount destination and does nothing for any
     * other type.
     */
    fun setOtherAccountInfo(
        otherAccount: String,
        otherSubAccount: String,
        otherAccountName: String? = null,
    ) {
        val toAccount = state.value.transferInProgress.toAccount
        // otherAccountName defaults to null, so a call without a name clears any name stored
        // before.
        if (toAccount !is TransferAccountType.OtherLocalAccount) return
        _state.update {
            it.copy(
                transferInProgress = it.transferInProgress.copy(
                    toAccount = toAccount.copy(
                        account = otherAccount,
                        subAccount = otherSubAccount,
                        name = otherAccountName,
                    ),
                ),
            )
        }
    }

    /**
     * Accepts null, which leaves the transfer without an option; submitTransfer then falls back to
     * the typed amount.
     */
    fun setPaymentOption(paymentOption: LoanPaymentOption?) = _state.update {
        it.copy(
            transferInProgress = it.transferInProgress.copy(
                paymentOption = paymentOption,
            ),
        )
    }

    /**
     * Sends the current transfer. Exactly one of onError or onSuccess is called, and processing is
     * cleared before either one.
     */
    fun submitTransfer(
        onError: (TortanixError) -> Unit,
        onSuccess: () -> Unit,
    ) = viewModelScope.launch {
        // processing is raised before the transfer is read, and every early return below must
        // clear it again.
        _state.update {
            it.copy(processing = true)
        }
        // A single snapshot is taken, so edits made while the request runs do not change what is
        // sent.
        val currentTransferInProgress = _state.value.transferInProgress
        val fromAccount = currentTransferInProgress.fromAccount
        val toAccount = currentTransferInProgress.toAccount
        val scheduledTransfer = currentTransferInProgress.scheduledTransferInfo
        // The branches are tested in order, and the first match wins. For example, a LocalAccount
        // source with an ExternalAccount destination reaches the third branch even though it also
        // has a schedule, and a CreditCard destination is caught before the schedule check.
        val response = when {
            fromAccount is TransferAccountType.BeyondPayment -> {
                // A Beyond payment can only go to a LocalAccount. Any other pair fails locally
                // with a translated generic error and no network call.
                if (toAccount !is TransferAccountType.LocalAccount) {
                    _state.update {
                        it.copy(processing = false)
                    }
                    onError(TortanixError(code = 113, "mobile.transfers.error".translate(), localError = true))
                    return@launch
                }
                // feeGuid is set only by calculateBeyondFee and authToken only by
                // updateBeyondToken, so both must run first; a missing value is sent as an empty
                // string.
                val feeGuid = fromAccount.feeGuid.orEmpty()
                val authToken = fromAccount.authToken.orEmpty()
                val amount = currentTransferInProgress.amount
                val transfer = toAccount.toRequestAccount()
                val request = BeyondTransferRequest(
                    feeGuid = feeGuid,
                    amount = amount,
                    authToken = authToken,
                    toAccount = transfer,
                )
                transfersApi.performBeyondTransfer(request)
            }

            fromAccount is TransferAccountType.ExternalAccount -> {
                // Pulling from an external account needs a LocalAccount destination and a
                // schedule, and the pick methods create that schedule whenever a side is external.
                if (toAccount !is TransferAccountType.LocalAccount || scheduledTransfer == null) {
                    _state.update {
                        it.copy(processing = false)
                    }
                    onError(TortanixError(code = 113, "mobile.transfers.error".translate(), localError = true))
                    return@launch
                }
                // Chooses what to send from the payment option. Fixed options send their own
                // amount, for example PAYOFF with amount 1200 sends 1200. With no option, the
                // typed amount is sent.
                val (amount, excessAmount) = when (currentTransferInProgress.paymentOption?.type) {
                    LoanPaymentOptionType.PAYOFF,
                    LoanPaymentOptionType.PAST_DUE,
                    LoanPaymentOptionType.STATEMENT_BALANCE,
                    LoanPaymentOptionType.SCHEDULED_AMOUNT,
                    null,
                    -> {
                        (
                            currentTransferInProgress.paymentOption?.amount
                                ?: currentTransferInProgress.amount
                            ) to null
                    }

                    LoanPaymentOptionType.PRINCIPAL_ONLY,
                    LoanPaymentOptionType.SCHEDULED_AMOUNT_WITH_PRINCIPAL,
                    -> {
                        // The !! cannot fail here, because a non-null type means paymentOption
                        // itself is non-null. For example, PRINCIPAL_ONLY with amount 50 and an
                        // extra amount of 25 gives the pair (50, 25).
                        currentTransferInProgress.paymentOption!!.amount to currentTransferInProgress.extraAmount
                    }

                    // The manual-entry choice ignores the option's zero amount and sends what the
                    // user typed.
                    LoanPaymentOptionType.SPECIFY_AMOUNT -> {
                        currentTransferInProgress.amount to null
                    }
                }
                val fromAccountRequest = fromAccount.toRequestAccount()
                val toAccountRequest = toAccount.toRequestAccount()
                val transferDate = scheduledTransfer.transferDate
                val transferFrequency = scheduledTransfer.frequency
                val fromMemo = currentTransferInProgress.fromAccountMemo
                // SPECIFY_AMOUNT is the entry prepended in executeOnSuccess, so it is mapped to null here
                // instead of being sent as a payment kind.
                val paymentOptionType = currentTransferInProgress.paymentOption?.type.takeIf { it != LoanPaymentOptionType.SPECIFY_AMOUNT }
                val request = FromExternalTransferRequest(
                    amount = amount,
                    fromAccount = fromAccountRequest,
                    toAccount = toAccountRequest,
                    transferDate = transferDate,
                    frequency = transferFrequency,
                    description = fromMemo,
                    loanPaymentOption = paymentOptionType,
                )
                transfersApi.performFromExternal(request)
            }

            toAccount is TransferAccountType.ExternalAccount -> {
                // Pushing to an external account needs a LocalAccount source and a schedule. The
                // amount is always the typed one, and no payment option is involved.
                if (fromAccount !is TransferAccountType.LocalAccount || scheduledTransfer == null) {
                    _state.update {
                        it.copy(processing = false)
                    }
                    onError(TortanixError(code = 113, "mobile.transfers.error".translate(), localError = true))
                    return@launch
                }
                val amount = currentTransferInProgress.amount
                val fromAccountRequest = fromAccount.toRequestAccount()
                val toAccountRequest = toAccount.toRequestAccount()
                val transferDate = scheduledTransfer.transferDate
                val transferFrequency = scheduledTransfer.frequency
                val fromMemo = currentTransferInProgress.fromAccountMemo
                val request = ToExternalTransferRequest(
                    amount = amount,
                    fromAccount = fromAccountRequest,
                    toAccount = toAccountRequest,
                    transferDate = transferDate,
                    frequency = transferFrequency,
                    description = fromMemo,
                )
                transfersApi.performToExternal(request)
            }

            // Card payments need a LocalAccount source and send the typed amount with the source
            // memo only; no schedule is sent.
            toAccount is TransferAccountType.CreditCard -> {
                if (fromAccount !is TransferAccountType.LocalAccount) {
                    _state.update {
                        it.copy(processing = false)
                    }
                    onError(TortanixError(code = 113, "mobile.transfers.error".translate(), localError = true))
                    return@launch
                }
                val fromAccountRequest = fromAccount.toRequestAccount()
                val toAccountRequest = toAccount.toRequestAccount()
                val amount = currentTransferInProgress.amount
                val fromMemo = currentTransferInProgress.fromAccountMemo
                val request = CreditCardTransferRequest(
                    amount = amount,
                    fromAccount = fromAccountRequest,
                    toAccount = toAccountRequest,
                    fromAccountDescription = fromMemo,
                )
                transfersApi.performCreditCard(request)
            }

            // Any remaining pair that has a schedule becomes a scheduled local transfer. Both
            // sides must be LocalAccount or OtherLocalAccount.
            scheduledTransfer != null -> {
                val fromAccountRequest = when (fromAccount) {
                    is TransferAccountType.LocalAccount -> fromAccount.toRequestAccount()
                    is TransferAccountType.OtherLocalAccount -> fromAccount.toRequestAccount()
                    else -> null
                }
                val toAccountRequest = when (toAccount) {
                    is TransferAccountType.LocalAccount -> toAccount.toRequestAccount()
                    is TransferAccountType.OtherLocalAccount -> toAccount.toRequestAccount()
                    else -> null
                }
                // A null here means one side has a type this branch cannot convert, such as a
                // missing account, and it fails the same way as the other checks.
                if (fromAccountRequest == null || toAccountRequest == null) {
                    _state.update {
                        it.copy(processing = false)
                    }
                    onError(TortanixError(code = 113, "mobile.transfers.error".translate(), localError = true))
                    return@launch
                }
                val (amount, excessAmount) = when (currentTransferInProgress.paymentOption?.type) {
                    LoanPaymentOptionType.PAYOFF,
                    LoanPaymentOptionType.PAST_DUE,
                    LoanPaymentOptionType.STATEMENT_BALANCE,
                    LoanPaymentOptionType.SCHEDULED_AMOUNT,
                    null,
                    -> {
                        (
                            currentTransferInProgress.paymentOption?.amount
                                ?: currentTransferInProgress.amount
                            ) to null
                    }

                    LoanPaymentOptionType.PRINCIPAL_ONLY,
                    LoanPaymentOptionType.SCHEDULED_AMOUNT_WITH_PRINCIPAL,
                    -> {
                        currentTransferInProgress.paymentOption!!.amount to currentTransferInProgress.extraAmount
                    }

                    LoanPaymentOptionType.SPECIFY_AMOUNT -> {
                        currentTransferInProgress.amount to null
                    }
                }
                val transferDate = scheduledTransfer.transferDate
                val transferFrequency = scheduledTransfer.frequency
                val fromMemo = currentTransferInProgress.fromAccountMemo
                // With sharedMemo set, the destination gets the source memo and any separate
                // destination memo is ignored.
                val toMemo = if (currentTransferInProgress.sharedMemo) {
                    currentTransferInProgress.fromAccountMemo
                } else {
                    currentTransferInProgress.toAccountMemo
                }
                val paymentOptionType = currentTransferInProgress.paymentOption?.type.takeIf { it != LoanPaymentOptionType.SPECIFY_AMOUNT }
                val request = LocalScheduledTransferRequest(
                    amount = amount,
                    fromAccount = fromAccountRequest,
                    toAccount = toAccountRequest,
                    frequency = transferFrequency,
                    transferDate = transferDate,
                    fromAccountDescription = fromMemo,
                    toAccountDescription = toMemo,
                    loanPaymentOption = paymentOptionType,
                )
                transfersApi.performScheduled(request)
            }

            else -> {
                // The immediate local transfer, reached when no earlier branch matched and there
                // is no schedule. It is the only request here that sends the extra principal
                // amount.
                val fromAccountRequest = when (fromAccount) {
                    is TransferAccountType.LocalAccount -> fromAccount.toRequestAccount()
                    is TransferAccountType.OtherLocalAccount -> fromAccount.toRequestAccount()
                    else -> null
                }
                val toAccountRequest = when (toAccount) {
                    is TransferAccountType.LocalAccount -> toAccount.toRequestAccount()
                    is TransferAccountType.OtherLocalAccount -> toAccount.toRequestAccount()
                    else -> null
                }
                if (fromAccountRequest == null || toAccountRequest == null) {
                    _state.update {
                        it.copy(processing = false)
                    }
                    onError(TortanixError(code = 113, "mobile.transfers.error".translate(), localError = true))
                    return@launch
                }
                val (amount, excessAmount) = when (currentTransferInProgress.paymentOption?.type) {
                    LoanPaymentOptionType.PAYOFF,
                    LoanPaymentOptionType.PAST_DUE,
                    LoanPaymentOptionType.STATEMENT_BALANCE,
                    LoanPaymentOptionType.SCHEDULED_AMOUNT,
                    null,
                    -> {
                        (
                            currentTransferInProgress.paymentOption?.amount
                                ?: currentTransferInProgress.amount
                            ) to null
                    }

                    LoanPaymentOptionType.PRINCIPAL_ONLY,
                    LoanPaymentOptionType.SCHEDULED_AMOUNT_WITH_PRINCIPAL,
                    -> {
                        currentTransferInProgress.paymentOption!!.amount to currentTransferInProgress.extraAmount
                    }

                    LoanPaymentOptionType.SPECIFY_AMOUNT -> {
                        currentTransferInProgress.amount to null
                    }
                }
                val fromMemo = currentTransferInProgress.fromAccountMemo
                val toMemo = if (currentTransferInProgress.sharedMemo) {
                    currentTransferInProgress.fromAccountMemo
                } else {
                    currentTransferInProgress.toAccountMemo
                }
                // additionalPrincipalAmount is non-null only for PRINCIPAL_ONLY and
                // SCHEDULED_AMOUNT_WITH_PRINCIPAL. For example, (50, 25) sends amount 50 with an
                // extra 25.
                val request = LocalTransferRequest(
                    amount = amount,
                    additionalPrincipalAmount = excessAmount,
                    fromAccount = fromAccountRequest,
                    toAccount = toAccountRequest,
                    fromAccountDescription = fromMemo,
                    toAccountDescription = toMemo,
                )
                transfersApi.performLocal(request)
            }
        }
        // Local precondition failures have already returned, so this handles only the API result.
        when (response) {
            is Try.Error -> {
                _state.update { current ->
                    current.copy(
                        processing = false,
                    )
                }
                onError(response.error)
            }

            is Try.Success -> {
                // refreshAfterTransfer starts its own coroutine and is not awaited, so processing
                // clears and onSuccess runs while the reload may still be running under loading.
                refreshAfterTransfer()
                _state.update { current ->
                    current.copy(
                        processing = false,
                    )
                }
                onSuccess()
            }
        }
    }

    /**
     * Stores the token needed by the Beyond transfer. A null token clears it, and nothing happens
     * unless the source is a BeyondPayment.
     */
    fun updateBeyondToken(token: String?) {
        val fromAccount = state.value.transferInProgress.fromAccount
        if (fromAccount !is TransferAccountType.BeyondPayment) return
        _state.update {
            it.copy(
                transferInProgress = it.transferInProgress.copy(
                    fromAccount = fromAccount.copy(authToken = token),
                ),
            )
        }
    }

    /**
     * The source memo is sent by every transfer type apart from the Beyond transfer.
     */
    fun updateFromMemo(memo: String) {
        _state.update {
            it.copy(
                transferInProgress = it.transferInProgress.copy(
                    fromAccountMemo = memo,
                ),
            )
        }
    }

    /**
     * Only a flag; the memos themselves stay unchanged, and submitTransfer decides which one the
     * destination receives.
     */
    fun updateSharedMemo(shared: Boolean) {
        _state.update {
            it.copy(
                transferInProgress = it.transferInProgress.copy(
                    sharedMemo = shared,
                ),
            )
        }
    }

    /**
     * Used only by the local transfer requests, and only when sharedMemo is off.
     */
    fun updateToMemo(memo: String) {
        _state.update {
            it.copy(
                transferInProgress = it.transferInProgress.copy(
                    toAccountMemo = memo,
                ),
            )
        }
    }

    /**
     * Reloads the inquiry and the summary after a successful transfer, with the same parallel
     * loading and error precedence as refreshState.
     */
    private fun refreshAfterTransfer() = viewModelScope.launch {
        _state.update {
            it.copy(loading = true)
        }
        val transferAsync = async { transferInquiryAfterTransfer() }
        val summaryAsync = async { summaryAfterTransfer() }
        val transferResponse = transferAsync.await()
        val summaryResponse = summaryAsync.await()
        // A failure here is reported through state.error, not through submitTransfer's callbacks,
        // which have already reported success.
        when (transferResponse) {
            is Try.Error -> _state.update {
                it.copy(
                    loading = false,
                    error = ErrorEvents.from(transferResponse.error),
                )
            }

            is Try.Success -> when (summaryResponse) {
                is Try.Error -> _state.update {
                    it.copy(
                        loading = false,
                        error = ErrorEvents.from(summaryResponse.error),
                    )
                }

                is Try.Success -> {
                    // The inquiry value is dropped here, because transferInquiry reaches state
                    // only through the cache's executeOnSuccess.
                    val result = transferResponse.success to summaryResponse.success
                    val (_, summary) = result
                    _state.update { current ->
                        current.copy(
                            loading = false,
                            summary = summary,
                        )
                    }
                }
            }
        }
    }
}
