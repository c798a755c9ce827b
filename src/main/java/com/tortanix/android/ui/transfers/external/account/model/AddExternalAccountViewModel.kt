/*
 * Holds the form state for adding an external bank account and submits it. checkCapabilities runs
 * first: it checks the locally stored disclosures for the ACH disclosure, asks the disclosure view
 * model to load it when present, and fetches whether debit-only accounts are allowed. The
 * validation functions feed allowSubmission, and addAccount builds the request from the current
 * field values. A success sets showSuccessDialog, and a failure fills errorDialogText.
 */
package com.tortanix.android.ui.transfers.external.account.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.disclosures.Disclosure
import com.tortanix.android.networking.stores.disclosures.DisclosureStore
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.networking.stores.transfers.model.ExternalAccountType
import com.tortanix.android.networking.stores.transfers.model.request.AddExternalAccountRequest
import com.tortanix.android.networking.stores.transfers.model.request.ExternalAccountVerificationType
import com.tortanix.android.networking.successOrNull
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.result.ResultState

class AddExternalAccountViewModel(
    initialVerificationType: ExternalAccountVerificationType,
    private val api: TransferAPI,
    private val disclosureStore: DisclosureStore,
) : ViewModel() {
    /**
     * Set to Message while a request runs. It returns to Idle when checkCapabilities finishes or
     * addAccount fails, but stays at Message after a successful add.
     */
    var networkState: ResultState by mutableStateOf(ResultState.Message())
    var showSuccessDialog: Boolean by mutableStateOf(false)
    var showCheckDialog: Boolean by mutableStateOf(false)
    /**
     * Filled with the error's string form when addAccount fails; nothing in this class clears it.
     */
    var errorDialogText: String by mutableStateOf("")

    var routingNumber: String by mutableStateOf("")
    var accountNumber: String by mutableStateOf("")
    var confirmAccountNumber: String by mutableStateOf("")
    var accountDescription: String by mutableStateOf("")
    var accountType: ExternalAccountType by mutableStateOf(ExternalAccountType.CHECKING)
    /**
     * Starts from the constructor value, and the form can change it later.
     */
    var verificationType: ExternalAccountVerificationType by mutableStateOf(initialVerificationType)

    /**
     * Labels are translated once, when the view model is built; mapOf keeps insertion order, so
     * CHECKING is listed before SAVINGS.
     */
    val accountTypes: Map<ExternalAccountType, String> =
        mapOf(
            ExternalAccountType.CHECKING to translate("externalAccounts.accountType.checking"),
            ExternalAccountType.SAVINGS to translate("externalAccounts.accountType.savings"),
        )

    val verificationTypes: Map<ExternalAccountVerificationType, String> =
        mapOf(
            ExternalAccountVerificationType.Pull to translate("externalAccounts.account_new.verification.pull"),
            ExternalAccountVerificationType.MicroDeposit to translate("externalAccounts.account_new.verification.push"),
        )

    /**
     * Stays false until checkCapabilities gets a successful inquiry, and also when that inquiry
     * fails.
     */
    var allowDebitOnly: Boolean by mutableStateOf(false)
    var hasACHDisclosure: Boolean by mutableStateOf(false)
    /**
     * Only checkCapabilities sets this, and only to true; nothing here resets it.
     */
    var disclosureNeedsAgreement: Boolean by mutableStateOf(false)

    /**
     * Returns the launched Job so callers can wait on or cancel the submission.
     */
    fun addAccount(onSuccess: () -> Unit): Job =
        viewModelScope.launch {
            networkState = ResultState.Message()

            // isDebitOnly is true only for Pull verification; hasACHDisclosure stays false
            // unless checkCapabilities found the ACH disclosure.
            val data =
                AddExternalAccountRequest(
                    description = accountDescription,
                    account = accountNumber,
                    routingTransit = routingNumber,
                    accountType = accountType,
                    disclosureShownToUser = hasACHDisclosure,
                    isDebitOnly = verificationType == ExternalAccountVerificationType.Pull,
                )

            when (val result = api.addExternalAccount(account = data)) {
                is Try.Success -> {
                    result.success
                    // onSuccess runs before the success dialog flag is set.
                    onSuccess()
                    showSuccessDialog = true
                }
                is Try.Error -> {
                    // The error's toString is what the dialog shows.
                    errorDialogText = result.error.toString()
                    networkState = ResultState.Idle
                }
            }
        }

    /**
     * All four checks must pass. The account and confirmation checks compare the same two fields,
     * so "123" against "124" fails both.
     */
    fun allowSubmission(): Boolean =
        hasValidRoutingNumber() && hasValidAccountNumber() && hasValidConfirmAccountNumber() && hasValidAccountDescription()

    /**
     * Returns the launched Job; the form's disclosure flags depend on this having finished.
     */
    fun checkCapabilities(disclosureModel: NeoDisclosureViewModel): Job =
        viewModelScope.launch {
            networkState = ResultState.Message()
            // A failed read from the store falls back to an empty list, which leaves
            // hasACHDisclosure false.
            val localDisclosures =
                disclosureStore.disclosureList
                    .getData()
                    .successOrNull()
                    ?: listOf()
            hasACHDisclosure = localDisclosures.contains(Disclosure.Ach)

            if (hasACHDisclosure) {
                // The disclosure load is requested before the inquiry call, using the same
                // disclosure model passed in.
                disclosureModel.loadDisclosure(Disclosure.Ach)
            }

            val inquiryResult = api.externalAccountInquiry().successOrNull()
            // A null or failed inquiry means debit-only accounts are treated as not allowed.
            allowDebitOnly = inquiryResult?.allowDebitOnlyAccounts ?: false

            networkState = ResultState.Idle

            // The agreement flag is raised only after networkState has returned to Idle.
            if (hasACHDisclosure) {
                disclosureNeedsAgreement = true
            }
        }

    fun hasValidAccountDescription(): Boolean = accountDescription.isNotBlank()

    fun hasValidAccountNumber(): Boolean = accountNumber.isNotBlank() && accountNumber == confirmAccountNumber

    fun hasValidConfirmAccountNumber(): Boolean = confirmAccountNumber.isNotBlank() && confirmAccountNumber == accountNumber

    // A routing number is valid when it consists of exactly nine digits.
    fun hasValidRoutingNumber(): Boolean {
        // Returns false at the first non-digit, so "12345678a" fails here.
        routingNumber.forEach { char ->
            if (!char.isDigit()) {
                return false
            }
        }
        // The length check comes after the digit scan: the empty string passes the scan and fails
        // here, and so does the eight-digit "12345678".
        return routingNumber.length == 9
    }
}
