/*
 * Holds the state of a screen that lists external accounts and lets the user change them through
 * TransferAPI, exposed to the UI as a read-only StateFlow. The initial load and later refreshes
 * store the inquiry response in State and report failures as a one-shot error event that the UI
 * clears with consumeError. Each change (delete, edit description, convert debit-only, verify)
 * sets processing, makes its API call and then re-runs the account inquiry so the stored list
 * matches the server. Changes report their outcome through caller callbacks rather than through
 * State.
 */
package com.tortanix.android.ui.transfers.external.account.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.transfers.TransferAPI
import com.tortanix.android.networking.stores.transfers.model.ExternalAccount
import com.tortanix.android.networking.stores.transfers.model.response.ExternalAccountInquiryResponse
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.math.BigDecimal

class ManageExternalAccountsViewModel(
  private val api: TransferAPI
) : ViewModel() {

  interface Dialog {
    data class EditAccount(val id: String) : Dialog
  }

  /**
   * Defaults start with loading true, so the UI shows loading until the fetch started in init
   * completes; error starts consumed, meaning no error is pending.
   */
  data class State(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val processing: Boolean = false,
    val error: StateEventWithContent<TortanixError> = consumed(),
    val dialog: Dialog? = null,
    val inquiry: ExternalAccountInquiryResponse = ExternalAccountInquiryResponse(),
  )

  private val _state = MutableStateFlow(State())
  val state = _state.asStateFlow()

  init {
    /**
     * Runs as a full load rather than a refresh, so loading is set and refreshing is not.
     */
    getExternalAccounts(isRefreshing = false)
  }

  /**
   * Marks the pending error as handled so the UI does not show it again.
   */
  fun consumeError() = _state.update { it.copy(error = consumed()) }

  fun deleteAccount(
    account: ExternalAccount,
    onError: (TortanixError) -> Unit,
    onSuccess: () -> Unit
  ) = viewModelScope.launch {
    // Every exit path below resets processing, whether the call fails or succeeds.
    _state.update { it.copy(processing = true) }

    val deletionResult = api.deleteExternalAccount(account.id)
    // On failure, onError is called and the coroutine returns early, so the list is not reloaded;
    // onError returns Unit, which is what return@launch needs.
    when (deletionResult) {
      is Try.Success -> deletionResult.success
      is Try.Error -> return@launch onError(deletionResult.error).also {
        _state.update { it.copy(processing = false) }
      }
    }

    // The reload runs only after the delete succeeded.
    val inquiryResult = api.externalAccountInquiry()
    when (inquiryResult) {
      is Try.Success -> {
        // onSuccess runs before the new inquiry is stored, so code inside the callback still reads
        // the old list from state.
        onSuccess()
        _state.update {
          it.copy(
            processing = false,
            inquiry = inquiryResult.success,
          )
        }
      }
      is Try.Error -> onError(inquiryResult.error).also {
        _state.update { it.copy(processing = false) }
      }
    }
  }

  fun dismissDialog() {
    _state.update {
      it.copy(dialog = null)
    }
  }

  /**
   * Unlike the other changes, this one suspends and returns true only if both the edit and the
   * reload succeed, so the caller can await the outcome.
   */
  suspend fun editAccountDescription(
    account: ExternalAccount,
    newDescription: String,
    onError: (TortanixError) -> Unit,
    onSuccess: (ExternalAccount?) -> Unit
  ): Boolean = coroutineScope {
    _state.update { it.copy(processing = true) }

    val editResult = api.editExternalAccountDescription(account.id, newDescription)
    when (editResult) {
      is Try.Success -> {}
      is Try.Error -> {
        onError(editResult.error)
        _state.update { it.copy(processing = false) }
        return@coroutineScope false
      }
    }

    val inquiryResult = api.externalAccountInquiry()
    when (inquiryResult) {
      is Try.Success -> {
        onSuccess(
          inquiryResult.success.accounts.find { it.id == account.id }
        )
        _state.update {
          it.copy(
            processing = false,
            inquiry = inquiryResult.success,
          )
        }
        true
      }
      is Try.Error -> {
        onError(inquiryResult.error)
        _state.update { it.copy(processing = false) }
        false
      }
    }
  }

  /**
   * isRefreshing chooses the indicator: true sets refreshing and clears loading (a refresh over
   * existing data), false does the reverse.
   */
  fun getExternalAccounts(isRefreshing: Boolean) = viewModelScope.launch {
    _state.update {
      it.copy(
        loading = !isRefreshing,
        refreshing = isRefreshing,
      )
    }

    when (val result = api.externalAccountInquiry()) {
      is Try.Success -> {
        _state.update {
          it.copy(
            loading = false,
            refreshing = false,
            processing = false,
            inquiry = result.success,
          )
        }
      }
      is Try.Error -> {
        // The previous inquiry is kept; only the flags change and the error event is set, unlike
        // the changes, which report errors through callbacks.
        _state.update {
          it.copy(
            loading = false,
            refreshing = false,
            processing = false,
            error = triggered(result.error),
          )
        }
      }
    }
  }

  /**
   * The dialog stores only the account id.
   */
  fun showEditAccountDialog(account: ExternalAccount) {
    _state.update {
      it.copy(
        dialog = Dialog.EditAccount(account.id),
      )
    }
  }

  fun upgradeDebitOnlyAccount(
    account: ExternalAccount,
    onError: (TortanixError) -> Unit,
    onSuccess: () -> Unit
  ) = viewModelScope.launch {
    _state.update { it.copy(processing = true) }

    val convertResult = api.convertDebitOnlyAccount(account.id)
    when (convertResult) {
      is Try.Success -> {}
      is Try.Error -> return@launch onError(convertResult.error).also {
        _state.update { it.copy(processing = false) }
      }
    }

    val inquiryResult = api.externalAccountInquiry()
    when (inquiryResult) {
      is Try.Success -> {
        onSuccess()
        _state.update {
          it.copy(
            processing = false,
            inquiry = inquiryResult.success,
          )
        }
      }
      is Try.Error -> onError(inquiryResult.error).also {
        _state.update { it.copy(processing = false) }
      }
    }
  }

  fun verifyAccount(
    account: ExternalAccount,
    firstAmount: BigDecimal,
    secondAmount: BigDecimal,
    onError: (TortanixError) -> Unit,
    onSuccess: () -> Unit
  ) = viewModelScope.launch {
    // processing stays true until the verify call or the reload that follows it fails or
    // completes.
    _state.update { it.copy(processing = true) }

    val amount1 = firstAmount
    val amount2 = secondAmount

    val verifyResult = api.verifyExternalAccount(
      id = account.id,
      amount1 = amount1,
      amount2 = amount2,
    )

    when (verifyResult) {
      is Try.Success -> {
        // Do nothing
      }
      is Try.Error -> return@launch onError(verifyResult.error).also {
        _state.update { it.copy(processing = false) }
      }
    }

    val inquiryResult = api.externalAccountInquiry()
    when (inquiryResult) {
      is Try.Success -> {
        onSuccess()
        _state.update {
          it.copy(
            processing = false,
            inquiry = inquiryResult.success,
          )
        }
      }
      is Try.Error -> onError(inquiryResult.error).also {
        _state.update { it.copy(processing = false) }
      }
    }
  }

}
