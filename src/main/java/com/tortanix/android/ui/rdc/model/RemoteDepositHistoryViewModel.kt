/*
 * Drives a remote deposit history screen: it loads deposit records through depositInfoAPI, splits
 * them into pending and past lists, and publishes them with loading, refreshing, dialog and error
 * flags in one State flow. loadHistory runs two fetches concurrently and either publishes the
 * lists or raises a one-shot error event that the UI clears with consumeError. openDialog shows a
 * record's details, getCheckImage decodes a check image before showing it, and closeDialog
 * dismisses either dialog.
 */
package com.tortanix.android.ui.rdc.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.deposit.DepositInfoAPI
import com.tortanix.android.networking.stores.deposit.DepositInfoStore
import com.tortanix.android.networking.stores.deposit.model.response.RemoteDepositHistoryRecord
import java.math.BigDecimal
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

class RemoteDepositHistoryViewModel(
  private val config: TortanixConfig,
  private val depositInfoStore: DepositInfoStore,
  internal val depositInfoAPI: DepositInfoAPI,
  private val tracker: DepositProcessTracker,
) : ViewModel() {

  private val _state = MutableStateFlow(State())
  val state = _state.asStateFlow()
  var isRefreshing by mutableStateOf(false)

  lateinit var navigator : androidx.navigation.NavController

  var pastDeposits by mutableStateOf<List<RemoteDepositHistoryRecord>>(listOf())
  var pendingDeposits by mutableStateOf<List<RemoteDepositHistoryRecord>>(listOf())
  var checkImage by mutableStateOf<Bitmap?>(null)

  fun closeDialog() {
    // Clears loading as well as the dialog, for either dialog kind.
    _state.update { it.copy(loading = false, dialog = null) }
  }

  /**
   * The error is a one-shot event; marking it consumed after the UI shows it keeps it from being
   * handled again.
   */
  fun consumeError() {
    _state.update {
      it.copy(error = consumed())
    }
  }

  /**
   * A refresh sets refreshing instead of loading, so a swipe keeps the list visible while a first
   * load shows the full loading state; every outcome below clears both flags.
   */
  fun loadHistory(refreshing: Boolean) =
      viewModelScope.launch {
        _state.update {
          it.copy(
            loading = !refreshing,
            refreshing = refreshing
          )
        }


        // Both requests start before either is awaited, so they run concurrently; the inquiry is
        // checked first, so if both fail the inquiry error is reported.
        val depositHistoryAsync = async { depositInfoAPI.fetchDepositHistory() }
        val depositInquiryAsync = async {depositInfoAPI.fetchDepositInquiry()}
        val inquiryTry = depositInquiryAsync.await()
        val historyTry = depositHistoryAsync.await()
        when (inquiryTry) {
          is Try.Success -> when (historyTry) {
            is Try.Success -> { val (depositInquiry, depositHistory) = inquiryTry.success to historyTry.success
            // Records with a zero keyed amount are pending; the rest are past deposits.
            val (zeroAmount, greaterAmount) = depositHistory.depositHistory.partition { it.amountKeyed == BigDecimal.ZERO.setScale(2) }

            // BigDecimal equality includes scale, so only amounts of exactly 0.00 count as
            // pending; an amount of 0 or 0.000 lands among past deposits.
            val pastDeposits = greaterAmount
            val pendingDeposits = zeroAmount
            // These locals shadow the Compose properties of the same names, so the lists reach the
            // UI only through State.
            _state.update { it.copy(loading = false, refreshing = false, pastDeposits = pastDeposits, pendingDeposits = pendingDeposits) }
            }
            is Try.Error -> {
              _state.update {
                it.copy(
                  loading = false,
                  refreshing = false,
                  error = triggered(historyTry.error)
                )
              }
            }
          }
          is Try.Error -> {
            _state.update {
              it.copy(
                loading = false,
                refreshing = false,
                error = triggered(inquiryTry.error)
              )
            }
          }
        }
      }

  fun openDialog(historyData: RemoteDepositHistoryRecord) {
    _state.update {
      it.copy(
        dialog = Dialog.RemoteDepositHistoryDetailDialog(historyData)
      )
    }
  }

  fun getCheckImage(depositID: String) =
    viewModelScope.launch {
      _state.update { it.copy(loading = true) }

      when(val imageTry = depositInfoAPI.fetchDepositImage(depositID)){
        is Try.Success -> {
          // decodeByteArray returns null for bytes it cannot decode, and the check dialog then
          // still opens with checkImage null.
          checkImage = BitmapFactory.decodeByteArray(imageTry.success, 0, imageTry.success.size)
          _state.update { it.copy(loading = false, dialog = Dialog.RemoteDepositHistoryCheckDialog(depositID)) }}
        is Try.Error -> {
          _state.update {
            it.copy(
              loading = false,
              refreshing = false,
              error = triggered(imageTry.error)
            )
          }
        }
      }
    }

  /**
   * loading starts true, so the screen shows its loading state before the first result arrives.
   */
  data class State(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    var dialogRequest : Boolean = false,
    val dialog: Dialog? = null,
    val error: StateEventWithContent<TortanixError> = consumed(),
    val pastDeposits : List<RemoteDepositHistoryRecord> = emptyList(),
    val pendingDeposits : List<RemoteDepositHistoryRecord> = emptyList()

)

  /**
   * The detail dialog carries the whole record; the check dialog carries only the deposit ID,
   * whose image is read from checkImage.
   */
  interface Dialog {
    data class RemoteDepositHistoryDetailDialog(
      val history: RemoteDepositHistoryRecord,
    ) : Dialog

    data class RemoteDepositHistoryCheckDialog(
      val depositID: String
    ) : Dialog

  }

}
