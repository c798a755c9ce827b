/*
 * Wraps the bill-pay endpoints of a remote service as suspend functions, each returning a Try that
 * holds either a decoded response or a TortanixError. Every method builds a TortanixRequest whose
 * path starts with "billpay" and an action name, may add a body, a timeout or an API version, and
 * then passes it to the engine's execute with the expected result type. The class keeps no state
 * besides the engine, and nothing here enforces any order of calls, such as login before the
 * fetches.
 */
package com.tortanix.android.networking.stores.billpay

import com.tortanix.android.networking.MAPIVersion
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.withApiVersion
import com.tortanix.android.networking.withBody
import com.tortanix.android.networking.withTimeout
import com.tortanix.android.networking.stores.billpay.model.BillPayNewP2PPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayNewPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayNewPayment
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayment
import com.tortanix.android.networking.stores.billpay.model.request.BillPayAddP2PPayeeRequest
import com.tortanix.android.networking.stores.billpay.model.request.BillPayAddPayeeRequest
import com.tortanix.android.networking.stores.billpay.model.request.BillPayEditPayeeRequest
import com.tortanix.android.networking.stores.billpay.model.request.BillPayEditPaymentRequest
import com.tortanix.android.networking.stores.billpay.model.request.BillPaySchedulePaymentRequest
import com.tortanix.android.networking.stores.billpay.model.response.BillPayAccountsResponse
import com.tortanix.android.networking.stores.billpay.model.response.BillPayAddPayeeResponse
import com.tortanix.android.networking.stores.billpay.model.response.BillPayLoginResponse
import com.tortanix.android.networking.stores.billpay.model.response.BillPayPaymentDatesResponse
import com.tortanix.android.networking.stores.billpay.model.response.BillPayPaymentHistoryResponse
import com.tortanix.android.networking.stores.billpay.model.response.BillPayPayeesResponse
import com.tortanix.android.networking.stores.billpay.model.response.BillPayScheduledPaymentsResponse
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Each method builds one request and hands it to TortanixEngine. Nothing is cached or retried
 * here.
 */
class BillPayAPI(private val tortanix: TortanixEngine) {

    /**
     * Uses the 45-second bill-pay timeout, like the other plain GET fetches except payment dates.
     */
    suspend fun login(): Try<BillPayLoginResponse, TortanixError> =
        tortanix.execute<BillPayLoginResponse>(
            TortanixRequest
                .get("billpay", "login")
                .withTimeout(BillPayTimeout)
        )

    /**
     * Wraps the new peer-to-peer payee in a request object for the JSON body, and decodes the
     * reply into the same response type that addPayee uses.
     */
    suspend fun addP2PPayee(
        payee: BillPayNewP2PPayee
    ): Try<BillPayAddPayeeResponse, TortanixError> = tortanix.execute<BillPayAddPayeeResponse>(
        TortanixRequest
            .post("billpay", "add-p2p-payee")
            .withBody(
                BillPayAddP2PPayeeRequest(payee = payee)
            )
    )

    /**
     * Differs from addP2PPayee only in the action segment and the request wrapper, and sets no
     * custom timeout.
     */
    suspend fun addPayee(
        payee: BillPayNewPayee
    ): Try<BillPayAddPayeeResponse, TortanixError> = tortanix.execute<BillPayAddPayeeResponse>(
        TortanixRequest
            .post("billpay", "add-payee")
            .withBody(
                BillPayAddPayeeRequest(payee = payee)
            )
    )

    /**
     * The payee id becomes a third path segment, giving billpay/delete-payee/{id}, and no body is
     * sent.
     */
    suspend fun deletePayee(
        id: String
    ): Try<Unit, TortanixError> {
        // The result is typed as Unit, so a caller learns only whether the call succeeded or which
        // TortanixError came back.
        return tortanix.execute<Unit>(
            TortanixRequest
                .delete("billpay", "delete-payee", id)
        )
    }

    /**
     * Changes only the payee's nickname; the id and the new nickname both travel in the POST body
     * rather than in the path.
     */
    suspend fun editPayee(
        id: String,
        nickname: String
    ): Try<Unit, TortanixError> {
        return tortanix.execute<Unit>(
            TortanixRequest
                .post("billpay", "edit-payee")
                .withBody(
                    BillPayEditPayeeRequest(
                        payeeID = id,
                        payeeNickname = nickname
                    )
                )
        )
    }

    /**
     * Sends the whole BillPayPayment in the body, so every field the caller leaves in it goes to
     * the server.
     */
    suspend fun editPayment(
        payment: BillPayPayment
    ): Try<Unit, TortanixError> {
        return tortanix.execute<Unit>(
            TortanixRequest
                .post("billpay", "edit-payment")
                .withBody(
                    BillPayEditPaymentRequest(payment = payment)
                )
        )
    }

    /**
     * GET with the 45-second timeout and no body or path parameter.
     */
    suspend fun fetchAccounts(): Try<BillPayAccountsResponse, TortanixError> =
        tortanix.execute<BillPayAccountsResponse>(
            TortanixRequest
                .get("billpay", "accounts")
                .withTimeout(BillPayTimeout)
        )

    suspend fun fetchPayees(): Try<BillPayPayeesResponse, TortanixError> =
        tortanix.execute<BillPayPayeesResponse>(
            TortanixRequest
                .get("billpay", "payees")
                .withTimeout(BillPayTimeout)
        )

    /**
     * Unlike the other fetches, this one targets API version V2 and sets no custom timeout; only
     * the payee's id is used, as the last path segment.
     */
    suspend fun fetchPaymentDatesForPayee(
        payee: BillPayPayee
    ): Try<BillPayPaymentDatesResponse, TortanixError> =
        tortanix.execute<BillPayPaymentDatesResponse>(
            TortanixRequest
                .get("billpay", "payment-dates", payee.id)
                .withApiVersion(MAPIVersion.V2)
        )

    suspend fun fetchPaymentHistory(): Try<BillPayPaymentHistoryResponse, TortanixError> =
        tortanix.execute<BillPayPaymentHistoryResponse>(
            TortanixRequest
                .get("billpay", "payment-history")
                .withTimeout(BillPayTimeout)
        )

    /**
     * Lists payments still pending, as distinct from fetchPaymentHistory.
     */
    suspend fun fetchScheduledPayments(): Try<BillPayScheduledPaymentsResponse, TortanixError> =
        tortanix.execute<BillPayScheduledPaymentsResponse>(
            TortanixRequest
                .get("billpay", "scheduled-payments")
                .withTimeout(BillPayTimeout)
        )

    /**
     * The new payment goes into the body under the paymentInfo field of
     * BillPaySchedulePaymentRequest.
     */
    suspend fun schedulePayment(
        payment: BillPayNewPayment
    ): Try<Unit, TortanixError> {
        return tortanix.execute<Unit>(
            TortanixRequest
                .post("billpay", "schedule-payment")
                .withBody(
                    BillPaySchedulePaymentRequest(paymentInfo = payment)
                )
        )
    }

    /**
     * Cancels by id alone, sent as the last path segment of a DELETE, so the caller needs no full
     * payment object here.
     */
    suspend fun stopPayment(
        paymentID: String
    ): Try<Unit, TortanixError> {
        return tortanix.execute<Unit>(
            TortanixRequest
                .delete("billpay", "stop-payment", paymentID)
        )
    }
    companion object {

        /**
         * Shared by all five plain GET methods; 45 converted with DurationUnit.SECONDS gives a
         * 45-second Duration.
         */
        private val BillPayTimeout = 45.toDuration(DurationUnit.SECONDS)

    }

}
