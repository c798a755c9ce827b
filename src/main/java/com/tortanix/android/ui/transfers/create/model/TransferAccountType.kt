/*
 * Models the kinds of account that can sit on either side of a transfer as a sealed set of
 * variants, most of which convert to a request account. Each variant overrides equals to compare
 * only its identifying fields, and isValidTransfer relies on this to reject a transfer between an
 * account and itself. canTransferFrom and canTransferTo both go through isValidTransfer, swapping
 * which side is the source, and then pick a private rule by the source's variant. Memo and
 * scheduling eligibility come from feature flags in TortanixConfig, which is resolved from Koin
 * each time one of those checks runs.
 */
package com.tortanix.android.ui.transfers.create.model

import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.stores.transfers.model.ExternalTransferInquiryAccount
import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOption
import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOptionType
import com.tortanix.android.networking.stores.transfers.model.LocalTransferInquiryAccount
import com.tortanix.android.networking.stores.transfers.model.TransferSuffixType
import com.tortanix.android.networking.stores.transfers.model.request.CreditCardTransferRequestAccount
import com.tortanix.android.networking.stores.transfers.model.request.ExternalTransferRequestAccount
import com.tortanix.android.networking.stores.transfers.model.request.LocalTransferRequestAccount
import com.tortanix.android.networking.stores.transfers.model.response.BeyondFeeInfo
import com.tortanix.android.networking.stores.transfers.model.response.TransferInquiryResponse

import org.koin.java.KoinJavaComponent

import java.math.BigDecimal

sealed interface TransferAccountType {
    /**
     * Equality looks only at the account number and suffix, so two inquiry accounts that differ in
     * other fields still count as the same account.
     */
    data class LocalAccount(val account: LocalTransferInquiryAccount) : TransferAccountType {
        override fun equals(other: Any?): Boolean {
            return other is LocalAccount
                    && account.account == other.account.account
                    && account.suffix == other.account.suffix
        }

        fun toRequestAccount() = LocalTransferRequestAccount(
            account.account,
            account.suffix,
        )
    }

    /**
     * Equality uses only lastDigits, so two instances built with the default empty string are
     * equal.
     */
    data class CreditCard(val lastDigits: String = "") : TransferAccountType {
        override fun equals(other: Any?): Boolean {
            return other is CreditCard
                    && lastDigits == other.lastDigits
        }

        fun toRequestAccount() = CreditCardTransferRequestAccount(lastDigits)
    }

    /**
     * Equality and the request both rest only on foreignID.
     */
    data class ExternalAccount(val account: ExternalTransferInquiryAccount) : TransferAccountType {
        override fun equals(other: Any?): Boolean {
            return other is ExternalAccount
                    && account.foreignID == other.account.foreignID
        }

        fun toRequestAccount() = ExternalTransferRequestAccount(account.foreignID)
    }

    data class OtherLocalAccount(
        val account: String = "",
        val subAccount: String = "",
        val name: String? = null,
    ) : TransferAccountType {
        /**
         * name is compared too, as it is sent in the request.
         */
        override fun equals(other: Any?): Boolean {
            return other is OtherLocalAccount
                    && account == other.account
                    && subAccount == other.subAccount
                    && name == other.name
        }

        fun toRequestAccount() = LocalTransferRequestAccount(
            account,
            subAccount,
            name,
        )
    }

    /**
     * Equality compares authToken and feeGuid only, so values that differ just in feeInfo or
     * maxAmount are treated as equal.
     */
    data class BeyondPayment(
        val authToken: String? = null,
        val feeGuid: String? = null,
        val feeInfo: BeyondFeeInfo? = null,
        val maxAmount: BigDecimal? = null,
    ) : TransferAccountType {
        override fun equals(other: Any?): Boolean {
            return other is BeyondPayment
                    && authToken == other.authToken
                    && feeGuid == other.feeGuid
        }
    }

    /**
     * Only LocalAccount and OtherLocalAccount can carry a memo, and only when the
     * customTransferMessage flag is on.
     */
    val canHaveMemo: Boolean get() = when (this) {
        is LocalAccount, is OtherLocalAccount -> {
            val config: TortanixConfig by KoinJavaComponent.inject(TortanixConfig::class.java)
            config.public.features.transfers.customTransferMessage
        }
        else -> false
    }

    /**
     * LocalAccount and ExternalAccount can always be scheduled, OtherLocalAccount depends on a
     * flag, and CreditCard and BeyondPayment never can.
     */
    val canSchedule: Boolean get() = when (this) {
        is LocalAccount, is ExternalAccount -> true
        is OtherLocalAccount -> {
            val config: TortanixConfig by KoinJavaComponent.inject(TortanixConfig::class.java)
            config.public.features.transfers.otherScheduledTransfersEnabled
        }
        else -> false
    }

    /**
     * Here this is the destination and otherAccount is the source.
     */
    fun canTransferFrom(otherAccount: TransferAccountType, transferInquiry: TransferInquiryResponse): Boolean {
        return isValidTransfer(otherAccount, isTransferringFrom = false, transferInquiry = transferInquiry)
    }

    /**
     * Here this is the source and otherAccount is the destination.
     */
    fun canTransferTo(otherAccount: TransferAccountType, transferInquiry: TransferInquiryResponse): Boolean {
        return isValidTransfer(otherAccount, isTransferringFrom = true, transferInquiry = transferInquiry)
    }

    fun canScheduleTransferTo(otherAccount: TransferAccountType, paymentOption: LoanPaymentOption? = null): Boolean {
        val config: TortanixConfig by KoinJavaComponent.inject(TortanixConfig::class.java)
        // Order matters: an external account on either side allows scheduling before any flag is
        // read, and a loan source blocks it. Otherwise the global flag, both sides' canSchedule
        // and the payment option must all allow it; a null paymentOption passes both option
        // checks.
        if (this is ExternalAccount || otherAccount is ExternalAccount) {
            return true
        } else if (this is LocalAccount && this.account.suffixType == TransferSuffixType.LOAN) {
            return false
        } else {
            return config.public.features.transfers.scheduledTransfers
                    && canSchedule
                    && otherAccount.canSchedule
                    && paymentOption?.type != LoanPaymentOptionType.PRINCIPAL_ONLY
                    && paymentOption?.type != LoanPaymentOptionType.SCHEDULED_AMOUNT_WITH_PRINCIPAL
        }
    }

    private fun isValidTransfer(
        otherAccount: TransferAccountType,
        isTransferringFrom: Boolean,
        transferInquiry: TransferInquiryResponse = TransferInquiryResponse(),
    ): Boolean {
        // For example, a.canTransferTo(b) gives from = a and to = b, while a.canTransferFrom(b)
        // gives from = b and to = a.
        val (from, to) = if (isTransferringFrom) this to otherAccount else otherAccount to this
        // The inequality uses the overridden equals. A CreditCard or OtherLocalAccount source
        // always yields false.
        return from != to && when (from) {
            is LocalAccount -> from.canLocallyTransferTo(to)
            is ExternalAccount -> from.canExternallyTransferTo(to)
            is BeyondPayment -> from.canBeyondTransferTo(to, transferInquiry)
            else -> false
        }
    }

    private fun BeyondPayment.canBeyondTransferTo(
        otherAccount: TransferAccountType,
        transferInquiry: TransferInquiryResponse = TransferInquiryResponse(),
    ): Boolean {
        // A Beyond payment can only fund a local share or loan account, each gated by its own
        // inquiry flag; any other suffix type or variant is refused.
        if (otherAccount is LocalAccount) {
            return when (otherAccount.account.suffixType) {
                TransferSuffixType.SHARE -> transferInquiry.allowBeyondTransferToShares
                TransferSuffixType.LOAN -> transferInquiry.allowBeyondTransferToLoans
                else -> false
            }
        } else {
            return false
        }
    }

    private fun LocalAccount.canLocallyTransferTo(otherAccount: TransferAccountType): Boolean {
        // Any destination that differs by variant or by account and suffix is accepted, including
        // another local, external, other-local, credit card or Beyond destination.
        return this != otherAccount
    }

    private fun ExternalAccount.canExternallyTransferTo(otherAccount: TransferAccountType): Boolean {
        // An external source can fund only a local account.
        return otherAccount is LocalAccount
    }
}

/**
 * Wraps the inquiry account as-is, so its equality follows the LocalAccount rule.
 */
fun LocalTransferInquiryAccount.toTransferAccountType():
        TransferAccountType.LocalAccount = TransferAccountType.LocalAccount(this)

fun ExternalTransferInquiryAccount.toTransferAccountType():
        TransferAccountType.ExternalAccount = TransferAccountType.ExternalAccount(this)
