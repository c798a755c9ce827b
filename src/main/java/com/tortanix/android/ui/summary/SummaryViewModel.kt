/*
 * Backs the account summary screen by loading data into a single `State` flow that the UI
 * observes. `loadSummary` fetches messages and the summary concurrently, then optionally pulls ACH
 * early-pay and SavvyMoney widget data before publishing one combined state. The UI clears
 * one-shot fields through `consumeError` and `closeDialog`. Click handlers route to
 * `SummaryDirections` destinations. Loans with a virtual suffix are redirected by config to a
 * link, an SSO flow or the `VirtualSubAccount` dialog.
 */
package com.tortanix.android.ui.summary

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.helpers.navigateWithOptions
import app.helpers.openLink
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.config.tortanix.features.SingleSignOnProvider
import com.tortanix.android.config.tortanix.features.VirtualSuffixRedirect
import com.tortanix.android.networking.Try
import com.tortanix.android.networking.stores.messagecenter.MessageCenterAPI
import com.tortanix.android.networking.stores.messagecenter.MessageCenterStore
import com.tortanix.android.networking.stores.messagecenter.model.response.MessageCenterMessage
import com.tortanix.android.networking.stores.mfa.MultiFactorAuthenticationAPI
import com.tortanix.android.networking.stores.sessionredirect.SessionRedirectTarget
import com.tortanix.android.networking.stores.settings.AccountSettingsStore
import com.tortanix.android.networking.stores.singlesignon.SingleSignOnStore
import com.tortanix.android.networking.stores.summary.AccountSummaryStore
import com.tortanix.android.networking.stores.summary.model.LoanData
import com.tortanix.android.networking.stores.summary.model.SummaryData
import com.tortanix.android.networking.stores.summary.model.response.SummaryResponse
import com.tortanix.android.ui.summary.model.SavvyMoneyData
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import events.ErrorEvent
import events.ErrorEvents

class SummaryViewModel(
  private val config: TortanixConfig,
  private val messageCenterAPI: MessageCenterAPI,
  private val messageCenter: MessageCenterStore,
  private val summary: AccountSummaryStore,
  private val sso: SingleSignOnStore,
  private val accountSettings: AccountSettingsStore,
  @Suppress("unused") private val mfaApi: MultiFactorAuthenticationAPI,
) : ViewModel() {
  /**
   * `loading` starts true so the screen shows its loading state before the first `loadSummary`
   * finishes. `error` holds `ErrorEvents.empty()` rather than null when nothing is wrong.
   */
  data class State(
    val loading: Boolean = true,
    val refreshing: Boolean = false,
    val error: ErrorEvent = ErrorEvents.empty(),
    val dialog: Dialog? = null,
    val messages: List<MessageCenterMessage> = listOf(),
    val savvyMoney: SavvyMoneyData? = null,
    val summary: SummaryResponse = SummaryResponse(),
  )

  sealed interface Dialog {
    data object VirtualSubAccount : Dialog
  }

  /**
   * Every write goes through `update`, which applies each change atomically to the latest value,
   * so launched coroutines and click handlers do not overwrite each other's fields.
   */
  private val _state = MutableStateFlow(State())
  val state: StateFlow<State> = _state.asStateFlow()

  /**
   * Returns the launched Job. With refresh true, `refreshing` is set instead of `loading`, so the
   * existing content stays in place during a refresh.
   */
  fun loadSummary(refresh: Boolean) = viewModelScope.launch {
    _state.update {
      it.copy(
        loading = !refresh,
        refreshing = refresh,
      )
    }

    // Both fetches start at once in `viewModelScope`, so the wait is roughly that of the slower
    // request rather than the sum of both.
    val messagesPromise = async { messageCenter.messages.clearAndGetData() }
    val summaryPromise = async { summary.fetchSummary.clearAndGetData() }

    // Both requests are awaited before either result is checked
    val summaryResponse = summaryPromise.await()
    val messagesResponse = messagesPromise.await()

    // The summary result is checked first, so if both requests fail only the summary error is
    // shown. An early return leaves the previous messages and summary in state.
    val summary = when (val response = summaryResponse) {
      is Try.Success -> response.success
      is Try.Error -> {
        _state.update {
          it.copy(
            loading = false,
            refreshing = false,
            error = ErrorEvents.from(response.error),
          )
        }
        return@launch
      }
    }

    // A messages failure also aborts the load, discarding a summary that succeeded.
    val messages = when (val response = messagesResponse) {
      is Try.Success -> response.success
      is Try.Error -> {
        _state.update {
          it.copy(
            loading = false,
            refreshing = false,
            error = ErrorEvents.from(response.error),
          )
        }
        return@launch
      }
    }

    run {
      // The result of `getData` is not read here, and a failure does not stop the load.
      config.public.features.holdsPledgesACH.run {
        // Pull the ACH data if it's enabled
        if (enableAchEarlyPay) {
          accountSettings.achEarlyPay.getData()

          // Ignore any errors
        }
      }
    }
    // `savvy` is null when either SavvyMoney flag is off. Otherwise it is a `SavvyMoneyData` that
    // carries either widget values or the widget error.
    val savvy = when {
      !config.public.features.singleSignOn.savvyMoney.enabled -> {
        // Savvy is not enabled
        null
      }

      !config.public.features.singleSignOn.savvyMoney.appSummaryWidget -> {
        // Savvy "appSummaryWidget" is not enabled
        null
      }

      else -> {
        // Savvy is ready to go, fetch the summary data from the widget
        val widgetResponse = sso.savvyWidget.getData()
        when {
          widgetResponse.isSuccessful() -> {
            val resp = widgetResponse.success

            // `redirectUrl` is put before `extraData`, so an extraData key of the same name
            // replaces `resp.url`. Example: url "a" with extraData
            // {"redirectUrl":"b","score":"720"} gives redirectUrl "b", creditScore "720",
            // scoreChange "" and alerts "".
            val parms = buildMap {
              put("redirectUrl", resp.url ?: "")
              putAll(resp.whisperData?.extraData ?: emptyMap())
            }

            SavvyMoneyData(
              redirectUrl = parms["redirectUrl"] ?: "",
              creditScore = parms["score"] ?: "-",
              scoreChange = parms["scoreChange"] ?: "",
              alerts = parms["notificationsCount"] ?: "",
            )
          }

          else -> {
            // We got an error. Pass it to the UI
            SavvyMoneyData(error = widgetResponse.error)
          }
        }
      }
    }

    // A successful load clears any earlier error. When `savvy` is null, the safe call yields null,
    // so no error is raised.
    _state.update {
      it.copy(
        loading = false,
        refreshing = false,
        error = when {
          // Surface the SavvyMoney error unless the widget is always shown
          !config.public.features.singleSignOn.savvyMoney.isAlwaysShowWidget && savvy?.error != null -> ErrorEvents.from(
            savvy.error,
          )

          else -> ErrorEvents.empty()
        },
        messages = messages,
        savvyMoney = savvy,
        summary = summary,
      )
    }
  }

  /**
   * The virtual-suffix check comes first, so such loans never reach either history page, even when
   * paginated history is enabled.
   */
  fun openSubAccount(
    context: Context,
    navController: NavController,
    subaccount: SummaryData,
  ) {
    when {
      subaccount is LoanData && subaccount.virtualSuffix -> {
        handleVirtualSuffixRedirect(
          context = context,
          navController = navController,
        )
      }

      config.public.features.historyTable.enablePaginatedHistory -> {
        navController.navigateWithOptions(SummaryDirections.infiniteHistoryPage(subaccount))
      }

      else -> navController.navigateWithOptions(SummaryDirections.historyPage(subaccount))
    }
  }

  /**
   * Every message is marked `initiallyDismissed` before it is routed. A Broadcast is dismissed in
   * a separate coroutine, so navigation happens without waiting for the API. InvalidLogins only
   * dismisses and does not navigate. Any type not matched here opens the message center.
   */
  fun handleMessageClick(navController: NavController, message: MessageCenterMessage) {
    message.initiallyDismissed = true
    when (message) {
      is MessageCenterMessage.Broadcast -> {
        viewModelScope.launch {
          messageCenterAPI.dismiss(message.guid)
        }
        navController.navigateWithOptions(
          SummaryDirections.broadcastMessage(
            message.title,
            message.body,
          ),
        )
      }

      is MessageCenterMessage.InvalidLogins -> {
        dismissMessage(message)
      }

      is MessageCenterMessage.SecureMessage -> {
        navController.navigateWithOptions(SummaryDirections.landeTor())
      }

      is MessageCenterMessage.LoanPastDue -> {
        navController.navigateWithOptions(
          SummaryDirections.loanMessage(
            true,
            message.loans.toTypedArray(),
          ),
        )
      }

      is MessageCenterMessage.LoanDue -> {
        navController.navigateWithOptions(
          SummaryDirections.loanMessage(
            false,
            message.loans.toTypedArray(),
          ),
        )
      }

      else -> {
        navController.navigateWithOptions(SummaryDirections.messageCenter())
      }
    }
  }

  /**
   * Resetting to the empty event after the UI shows an error keeps it from showing again on the
   * next collection.
   */
  fun consumeError() {
    _state.update { it.copy(error = ErrorEvents.empty()) }
  }

  fun closeDialog() {
    _state.update { it.copy(dialog = null) }
  }

  private fun showVirtualSubAccountDialog() {
    _state.update {
      it.copy(dialog = Dialog.VirtualSubAccount)
    }
  }

  /**
   * The URL mode falls back to the dialog when `openLink` returns false. CC_STATEMENTS and ERROR
   * both show the dialog directly.
   */
  private fun handleVirtualSuffixRedirect(context: Context, navController: NavController) {
    val summary = config.public.features.summary
    when (summary.virtualSuffixRedirect) {
      VirtualSuffixRedirect.URL -> {
        val url = summary.virtualSuffixRedirectUrl
        if (!context.openLink(url, summary.virtualSuffixShowThirdPartyURLWarning)) {
          // Failed to open the link, show dialog instead
          showVirtualSubAccountDialog()
        }
      }

      VirtualSuffixRedirect.CC_STATEMENTS -> {
        showVirtualSubAccountDialog()
      }

      VirtualSuffixRedirect.CARD_REWARDS -> {
        navController.launchSso(config.public.features.singleSignOn.ccRewards)
      }

      VirtualSuffixRedirect.ERROR -> {
        showVirtualSubAccountDialog()
      }
    }
  }

  /**
   * Declared as a `NavController` extension so that `navigateWithOptions` can be called on the
   * receiver. Navigation needs both `enabled` and `appEnabled`, and a null provider becomes an
   * empty URL. Otherwise the same dialog as other virtual-suffix failures is shown.
   */
  private fun NavController.launchSso(provider: SingleSignOnProvider) {
    when {
      provider.enabled && provider.appEnabled -> {
        val url = provider.provider ?: ""
        navigateWithOptions(
          SummaryDirections.tortanixSso(
            SessionRedirectTarget.SSO(url),
            "",
            false,
          ),
          null,
        )
      }

      else -> {
        showVirtualSubAccountDialog()
      }
    }
  }

  /**
   * The flags are set on the message object itself, which the current `State.messages` list also
   * holds. `clearData` on the messages store runs only after the dismiss call returns.
   */
  fun dismissMessage(message: MessageCenterMessage) = viewModelScope.launch {
    message.isDismissed = true
    message.initiallyDismissed = true
    messageCenterAPI.dismiss(message.guid)
    messageCenter.messages.clearData()
  }
}
