/*
 * Wraps the server's transfer and linked external account endpoints as suspend calls on a
 * TortanixEngine. Each method builds a TortanixRequest from path segments and may add a body,
 * query parameters or a longer timeout. It then passes the request to execute along with a lambda
 * that reads the response. Inquiry methods parse the body with the shared Jackson mapper into a
 * typed model. Command methods pass an empty lambda, so nothing is read from their response. The
 * class keeps no state beyond the engine and a constant, so its methods need no particular call
 * order.
 */
package com.tortanix.android.networking.stores.transfers

import com.fasterxml.jackson.core.type.TypeReference
import com.tortanix.android.networking.TortanixEngine
import com.tortanix.android.networking.TortanixRequest
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.transfers.model.request.AddExternalAccountRequest
import com.tortanix.android.networking.stores.transfers.model.request.BeyondTransferRequest
import com.tortanix.android.networking.stores.transfers.model.request.CreateVerificationAmountsForDebitOnlyExternalRequest
import com.tortanix.android.networking.stores.transfers.model.request.CreditCardTransferRequest
import com.tortanix.android.networking.stores.transfers.model.request.EditExternalTransferRequest
import com.tortanix.android.networking.stores.transfers.model.request.EditScheduledTransferRequest
import com.tortanix.android.networking.stores.transfers.model.request.ExternalAccountEditDescriptionRequest
import com.tortanix.android.networking.stores.transfers.model.request.ExternalAccountVerification
import com.tortanix.android.networking.stores.transfers.model.request.FromExternalTransferRequest
import com.tortanix.android.networking.stores.transfers.model.request.LocalScheduledTransferRequest
import com.tortanix.android.networking.stores.transfers.model.request.LocalTransferRequest
import com.tortanix.android.networking.stores.transfers.model.request.ToExternalTransferRequest
import com.tortanix.android.networking.stores.transfers.model.response.BeyondFeeResponse
import com.tortanix.android.networking.stores.transfers.model.response.CreditCardTransferResponse
import com.tortanix.android.networking.stores.transfers.model.response.ExternalAccountInquiryResponse
import com.tortanix.android.networking.stores.transfers.model.response.ExternalTransferInquiryResponse
import com.tortanix.android.networking.stores.transfers.model.response.IneligibleTransferSuffixResponse
import com.tortanix.android.networking.stores.transfers.model.response.LocalTransferResponse
import com.tortanix.android.networking.stores.transfers.model.response.ScheduledTransfersResponse
import com.tortanix.android.networking.stores.transfers.model.response.TransferInquiryResponse
import com.tortanix.android.networking.withBody
import com.tortanix.android.networking.withQueryParams
import com.tortanix.android.networking.withTimeout
import json.JsonMapperHolder
import java.math.BigDecimal
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class TransferAPI(private val tortanix: TortanixEngine) {

    companion object {
        /**
         * Forty seconds, applied only to the two inquiry GETs, externalTransferInquiry and
         * inquiry. Every other request goes out without withTimeout, so it gets whatever the
         * engine uses by default.
         */
        private val TransfersTimeout = 45.toDuration(DurationUnit.SECONDS)
    }

    /**
     * Posts the account model as the body to foreign-accounts. The empty lambda returns Unit, so
     * the caller learns only success or a TortanixError.
     */
    suspend fun addExternalAccount(account: AddExternalAccountRequest) = tortanix.execute(TortanixRequest.post("foreign-accounts").withBody(account)) {}

    /**
     * The amount stays a String, so the query parameter carries exactly the text given. For
     * example, "12.50" is sent as amount=12.50, with no numeric rounding or reformatting on the
     * way.
     */
    suspend fun calculateBeyondFee(transactionAmount: String): Try<BeyondFeeResponse, TortanixError> = tortanix.execute(
        TortanixRequest.get("transfers", "beyond", "calculateFee")
            .withQueryParams("amount" to transactionAmount),
    ) {
        // The !! throws inside the lambda if the response has no body. The anonymous TypeReference
        // subclass keeps the generic type so that Jackson can build a BeyondFeeResponse from the
        // byte stream.
        JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<BeyondFeeResponse>() {})
    }

    /**
     * Only the id is sent, wrapped in CreateVerificationAmountsForDebitOnlyExternalRequest and
     * posted under the debit-only-foreign-accounts validation path.
     */
    suspend fun convertDebitOnlyAccount(id: String) =
        tortanix.execute(
            TortanixRequest.post("debit-only-foreign-accounts", "validation")
                .withBody(CreateVerificationAmountsForDebitOnlyExternalRequest(id)),
        ) {}

    /**
     * The id is the last path segment of the DELETE. No body is sent.
     */
    suspend fun deleteExternalAccount(id: String) = tortanix.execute(TortanixRequest.delete("foreign-accounts", id)) {}

    /**
     * External transfers live under ach-transfers, not transfers, so this id must come from
     * externalTransferInquiry data, not from inquiry.
     */
    suspend fun deleteExternalTransfer(id: String) = tortanix.execute(TortanixRequest.delete("ach-transfers", id)) {}

    /**
     * Scheduled transfers are deleted under transfers/scheduled/{id}, the same path
     * editScheduledTransfer posts to.
     */
    suspend fun deleteScheduledTransfer(id: String) = tortanix.execute(TortanixRequest.delete("transfers", "scheduled", id)) {}

    /**
     * The id goes in the body here, not in the path as it does for deleteExternalAccount.
     */
    suspend fun editExternalAccountDescription(id: String, newDescription: String) = tortanix.execute(
        TortanixRequest.post("foreign-accounts", "description")
            .withBody(ExternalAccountEditDescriptionRequest(id, newDescription)),
    ) {}

    /**
     * The id goes in the path while the edit itself is the body, so the caller must keep the two
     * consistent.
     */
    suspend fun editExternalTransfer(id: String, request: EditExternalTransferRequest) = tortanix.execute(TortanixRequest.post("ach-transfers", id).withBody(request)) {}

    /**
     * The path id is read from request.id, so the path and the body always name the same transfer.
     */
    suspend fun editScheduledTransfer(request: EditScheduledTransferRequest) = tortanix.execute(TortanixRequest.post("transfers", "scheduled", request.id).withBody(request)) {}

    suspend fun externalAccountInquiry(): Try<ExternalAccountInquiryResponse, TortanixError> = tortanix.execute(
        TortanixRequest.get("foreign-accounts"),
    ) {
        JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<ExternalAccountInquiryResponse>() {})
    }

    /**
     * This GET uses TransfersTimeout, while externalAccountInquiry above uses the engine default.
     */
    suspend fun externalTransferInquiry(): Try<ExternalTransferInquiryResponse, TortanixError> = tortanix.execute(TortanixRequest.get("ach-transfers").withTimeout(TransfersTimeout)) {
        JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<ExternalTransferInquiryResponse>() {})
    }

    suspend fun fetchIneligibleSuffixes(): Try<IneligibleTransferSuffixResponse, TortanixError> = tortanix.execute(
        TortanixRequest.get("transfers", "ineligible"),
    ) {
        JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<IneligibleTransferSuffixResponse>() {})
    }

    /**
     * The general transfer inquiry is the other call given the 40-second timeout.
     */
    suspend fun inquiry(): Try<TransferInquiryResponse, TortanixError> = tortanix.execute(TortanixRequest.get("transfers", "inquiry").withTimeout(TransfersTimeout)) {
        JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<TransferInquiryResponse>() {})
    }

    /**
     * The transfer is posted without reading any response, and calculateBeyondFee is a separate
     * request.
     */
    suspend fun performBeyondTransfer(request: BeyondTransferRequest) = tortanix.execute(TortanixRequest.post("transfers", "beyond").withBody(request)) {}

    /**
     * Of the posts under transfers, only this one and performLocal parse a response body.
     */
    suspend fun performCreditCard(request: CreditCardTransferRequest): Try<CreditCardTransferResponse, TortanixError> = tortanix.execute(TortanixRequest.post("transfers", "credit-card").withBody(request)) {
        JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<CreditCardTransferResponse>() {})
    }

    suspend fun performFromExternal(request: FromExternalTransferRequest) = tortanix.execute(TortanixRequest.post("transfers", "from-external").withBody(request)) {}

    suspend fun performLocal(request: LocalTransferRequest): Try<LocalTransferResponse, TortanixError> = tortanix.execute(TortanixRequest.post("transfers", "local").withBody(request)) {
        JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<LocalTransferResponse>() {})
    }

    /**
     * Created under local-scheduled, but later read, edited and deleted under transfers/scheduled.
     */
    suspend fun performScheduled(request: LocalScheduledTransferRequest) = tortanix.execute(TortanixRequest.post("transfers", "local-scheduled").withBody(request)) {}

    suspend fun performToExternal(request: ToExternalTransferRequest) = tortanix.execute(TortanixRequest.post("transfers", "to-external").withBody(request)) {}

    suspend fun scheduledTransferInquiry(): Try<ScheduledTransfersResponse, TortanixError> = tortanix.execute(TortanixRequest.get("transfers", "scheduled")) {
        JsonMapperHolder.mapper.readValue(it.body!!.byteStream(), object : TypeReference<ScheduledTransfersResponse>() {})
    }

    /**
     * The only PUT in this class. The two amounts are BigDecimal, so values such as 0.07 and 0.32
     * reach the body without binary floating-point error.
     */
    suspend fun verifyExternalAccount(id: String, amount1: BigDecimal, amount2: BigDecimal) = tortanix.execute(
        TortanixRequest.put("foreign-accounts", id, "verification")
            .withBody(ExternalAccountVerification(amount1, amount2)),
    ) {}
}
