/*
 * Wraps the bill pay API with one Cache per read endpoint and passes writes straight to the API. A
 * successful login fills paymentModel and capabilities, which are lateinit and must not be read
 * before that login. Each write that changes payees first clears the payees cache, and clear()
 * empties all five caches.
 */
package com.tortanix.android.networking.stores.billpay

import com.tortanix.android.networking.error.TortanixError

import com.tortanix.android.networking.Try
import com.tortanix.android.networking.asResult
import com.tortanix.android.networking.caching.Cache
import com.tortanix.android.networking.stores.billpay.model.BillPayCapabilities
import com.tortanix.android.networking.stores.billpay.model.BillPayModelType
import com.tortanix.android.networking.stores.billpay.model.BillPayNewP2PPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayNewPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import com.tortanix.android.networking.stores.billpay.model.response.BillPayLoginResponse
import com.tortanix.android.networking.stores.billpay.model.response.BillPayAddPayeeResponse
import kotlinx.coroutines.flow.Flow

class BillPayStore(
    private val api: BillPayAPI
) {
    /**
     * Held for callers to share a payment flow; clearFlow() resets it to null, while clear()
     * leaves it as is.
     */
    var paymentFlow: Flow<*>? = null
    lateinit var paymentModel: BillPayModelType
    lateinit var capabilities: BillPayCapabilities

    // A successful login also records the payment model and capabilities.
    val login = Cache<BillPayLoginResponse>(
        executeOnSuccess = {
            paymentModel = it.billPayModel
            capabilities = it.capabilities
        }
    ) {
        api.login()
    }

    val payees = Cache {
        api.fetchPayees()
    }

    val accounts = Cache {
        api.fetchAccounts()
    }

    val history = Cache {
        api.fetchPaymentHistory()
    }

    val scheduledPayments = Cache {
        api.fetchScheduledPayments()
    }

    // First scheduled payment to the given payee, or null if there is none.
    suspend fun pendingPaymentFor(payee: BillPayPayee) =
        when (val result = scheduledPayments.getData()) {
            is Try.Success -> Try.Success(result.success.payments.firstOrNull {
                // Matches on payee id; when several scheduled payments match, the earliest in the
                // returned list wins.
                payment -> payment.payeeID == payee.id
            })
            is Try.Error -> result
        }.asResult()

    // First payment in the history made to the given payee, or null if there is none.
    suspend fun recentPaymentFor(payee: BillPayPayee) =
        when (val result = history.getData()) {
            is Try.Success -> Try.Success(result.success.payments.firstOrNull {
                // An error from history passes through unchanged, so a null success means no
                // matching payment rather than a failed fetch.
                payment -> payment.payeeID == payee.id
            })
            is Try.Error -> result
        }.asResult()

    suspend fun addP2PPayee(payee: BillPayNewP2PPayee): Try<BillPayAddPayeeResponse, TortanixError> {
        // Cleared before the call, so the cached payees are dropped whether or not the add
        // succeeds.
        payees.clearData()
        return api.addP2PPayee(payee)
    }

    suspend fun addPayee(payee: BillPayNewPayee): Try<BillPayAddPayeeResponse, TortanixError> {
        payees.clearData()
        return api.addPayee(payee)
    }

    suspend fun changeNickname(
        id: String,
        nickname: String
    ): Try<Unit, TortanixError> {
        payees.clearData()
        return api.editPayee(id, nickname)
    }

    /**
     * Drops data from every cache but keeps paymentModel, capabilities and paymentFlow.
     */
    fun clear() {
        login.clearData()
        payees.clearData()
        accounts.clearData()
        history.clearData()
        scheduledPayments.clearData()
    }

    fun clearFlow() {
        paymentFlow = null
    }

    suspend fun deletePayee(
        id: String
    ): Try<Unit, TortanixError> {
        // Same order as the other payee writes: clear the payees cache, then call the API.
        payees.clearData()
        return api.deletePayee(id)
    }
}
