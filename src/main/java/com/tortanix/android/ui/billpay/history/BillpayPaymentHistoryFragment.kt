/*
 * Shows the bill-pay payment history with Compose, choosing the content from the history view
 * model's viewState: Idle gives the list, Failure gives an error overlay with retry, and Message
 * gives a skeleton placeholder. Every load (first load, retry and pull-to-refresh) passes the
 * selected payee from the activity-scoped view model. The list groups payments by payment date
 * under sticky headers. Tapping a row stores it as detailPayment and opens a bottom sheet with the
 * details. If the shared view model already holds a selectedPayment, the sheet starts expanded,
 * and hiding it pops the back stack.
 */
package com.tortanix.android.ui.billpay.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tortanix.android.config.app.translate
import components.headers.DummyThinHeader
import components.headers.ThinHeader
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayment
import com.tortanix.android.ui.billpay.model.BillpayHistoryViewModel
import com.tortanix.android.ui.billpay.model.BillpayViewModel
import ui.components.DummyListLine
import ui.components.material.modalBottomSheet
import ui.components.tortanixLine
import ui.components.TortanixOverlay
import hf.Overline
import ui.components.material.SheetController
import app.result.ResultState
import theme.setTortanixContent
import app.helpers.formatCurrency
import formatting.Formatters
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BillpayPaymentHistoryFragment : Fragment() {
  private val historyViewModelDelegate by navArgs<BillpayPaymentHistoryFragmentArgs>()
  /**
   * Koin scopes this view model to the fragment, so history state is rebuilt each time the
   * fragment is created.
   */
  private val historyViewModel by viewModel<BillpayHistoryViewModel>()
  /**
   * Scoped to the host activity, so selectedPayee and selectedPayment are shared with the screens
   * that navigated here.
   */
  private val paymentViewModel by activityViewModel<BillpayViewModel>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    (activity as AppCompatActivity).supportActionBar?.also {
      // The cast throws if the host is not an AppCompatActivity; the title is set only when a
      // support action bar exists.
      it.title = translate("mobile.billpay.menu.payment-history")
    }

    return ComposeView(requireContext()).apply {
      setTortanixContent {
        // Each composition rereads viewState and the lists, so changes to them pick which of the
        // three screens is drawn.
        when (val viewState = historyViewModel.viewState) {
          ResultState.Idle -> BillpayHistoryList(historyViewModel.payments, historyViewModel.payees)
          is ResultState.Failure -> BillpayHistoryErrorOverlay(viewState.error)
          is ResultState.Message -> BillpayHistoryPlaceholder()
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The first load runs once the view exists; a null selectedPayee is passed through unchanged.
    historyViewModel.refreshData(paymentViewModel.selectedPayee)
  }

  @Composable
  fun BillpayHistoryErrorOverlay(e: TortanixError?) =
    TortanixOverlay(error = e, onRetry = ::reloadData)

  private fun reloadData() {
    // Setting Message before invalidating swaps the error overlay for the placeholder while the
    // data reloads.
    historyViewModel.viewState = ResultState.Message()
    historyViewModel.invalidateData(paymentViewModel.selectedPayee)
  }

  @OptIn(ExperimentalMaterialApi::class)
  @Composable
  fun BillpayHistoryList(payments: List<BillPayPayment>, payees: List<BillPayPayee>) {
    when {
      // The emptiness check uses the unfiltered list. The payee-specific text needs both a
      // selected payee and a non-null name; otherwise the generic text is used.
      payments.isEmpty() -> {
        val payee = paymentViewModel.selectedPayee
        val payeeName = payee?.name

        TortanixOverlay(
          message = when {
            payee != null && payeeName != null -> {
              translate("mobile.billpay.payment-history.no-data.payee", payeeName)
            }

            else -> translate("mobile.billpay.payment-history.no-data")
          },
        )
      }

      else -> {
        // The indicator follows isRefreshing from the view model; refreshList sets that flag
        // before reloading.
        val pullRefreshState = rememberPullRefreshState(
          refreshing = historyViewModel.isRefreshing,
          onRefresh = ::refreshList,
        )

        // This runs on every composition, so while a selectedPayment exists it keeps overwriting
        // detailPayment. That makes the sheet open on the payment chosen on the previous screen.
        if (paymentViewModel.selectedPayment != null) {
          historyViewModel.detailPayment = paymentViewModel.selectedPayment
        }

        // remember applies initialValue only on first composition. skipHalfExpanded limits the
        // sheet to Hidden or Expanded.
        val sheetState = rememberModalBottomSheetState(
          skipHalfExpanded = true,
          initialValue = when {
            historyViewModel.detailPayment == null -> ModalBottomSheetValue.Hidden
            else -> ModalBottomSheetValue.Expanded
          },
        )

        modalBottomSheet(
          sheetState = sheetState,
          header = {},
          sheetContent = {
            Column(
              modifier = androidx.compose.ui.Modifier
                .verticalScroll(rememberScrollState()),
              verticalArrangement = Arrangement.spacedBy(8.dp),
              horizontalAlignment = Alignment.Start,
            ) {
              // With no detailPayment the sheet body is empty. The payee falls back to an
              // "unavailable" text when detailPayee or its name is null.
              historyViewModel.detailPayment?.let {
                Overline(
                  overline = translate("mobile.billpay.payment-history.details.payee"),
                  text = historyViewModel.detailPayee?.name
                    ?: translate("mobile.billpay.payment-history.details.payee.unavailable")
                )

                // The account row is drawn only when detailAccount is non-null.
                historyViewModel.detailAccount?.also { account ->
                  Overline(
                    overline = translate("mobile.billpay.payment-history.details.account"),
                    text = account.name
                  )
                }

                Overline(
                  overline = translate("mobile.billpay.payment-history.details.amount"),
                  text = formatCurrency(it.amount)
                )
                Overline(
                  overline = translate("mobile.billpay.payment-history.details.date-sent"),
                  text = Formatters.formatDate(it.paymentDate)
                )
                Overline(
                  overline =
                  translate("mobile.billpay.payment-history.details.estimated-arrival"),
                  text = Formatters.formatDate(it.estimatedArrivalDate)
                )
                // The processor status row is drawn only when the payment has a non-null status.
                it.processorStatus?.also { status ->
                  Overline(
                    overline =
                    translate("mobile.billpay.payment-history.processor-status"),
                    status
                  )
                }
                Spacer(modifier = Modifier.height(8.dp))
              }
            }
          },
        ) { sheetController ->
          LaunchedEffect(sheetState.currentValue) {
            // The key is currentValue, so this reruns on every sheet state change. When the sheet
            // hides on a screen entered with a selectedPayment, the user returns to the previous
            // screen instead of staying on the list.
            if (sheetState.currentValue == ModalBottomSheetValue.Hidden && paymentViewModel.selectedPayment != null) {
              findNavController().popBackStack()
            }
          }

          Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
            LazyColumn(
              verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
              // A null payee shows all payments; otherwise only payments whose payeeID equals the
              // payee's id are kept.
              val list = when (val selectedPayee = paymentViewModel.selectedPayee) {
                null -> payments
                else -> payments.filter {
                  it.payeeID == selectedPayee.id
                }
              }

              addDateGroups(list, payees, sheetController)
            }

            PullRefreshIndicator(
              refreshing = historyViewModel.isRefreshing,
              state = pullRefreshState,
              modifier = androidx.compose.ui.Modifier.align(Alignment.TopCenter),
            )
          }
        }
      }
    }
  }

  @OptIn(ExperimentalFoundationApi::class)
  private fun LazyListScope.addDateGroups(
    payments: List<BillPayPayment>,
    payees: List<BillPayPayee>,
    sheetController: SheetController,
  ) {
    // groupBy keeps keys in first-seen order and keeps item order within each group, so headers
    // follow the list order rather than being sorted. For example, dates A, B, A give header A
    // with two rows, then header B with one.
    payments
      .groupBy { it.paymentDate }
      .forEach { group ->
        stickyHeader { ThinHeader(Formatters.formatDate(group.key)) }

        // paymentID is the stable row key; LazyColumn fails at runtime if two items share a key.
        items(
          items = group.value,
          key = { it.paymentID },
        ) {
          // The title is the first payee whose id matches payeeID, falling back to a translated
          // "unavailable" title. The value appends " - status" only for a non-blank
          // processorStatus; with status Sent it reads as the formatted amount followed by " -
          // Sent". A click stores the payment as detailPayment and shows the sheet.
          tortanixLine(
            title = payees
              .firstOrNull { p -> p.id == it.payeeID }
              ?.name
              ?: translate("mobile.billpay.payment-history.details.payee.unavailable.title"),
            value = formatCurrency(it.amount) + when {
              it.processorStatus.isNullOrBlank() -> {
                ""
              }

              else -> {
                " - ${it.processorStatus}"
              }
            },
            onClick = {
              historyViewModel.detailPayment = it
              sheetController.show()
            },
          )
        }
      }
  }

  @Composable
  fun BillpayHistoryPlaceholder() =
    Column {
      // 2x date grouping
      for (w in 0..1) {
        DummyThinHeader()

        // 0..4 is inclusive, giving five dummy rows under each dummy header.
        for (i in 0..4) {
          DummyListLine()
        }
      }
    }

  private fun refreshList() {
    // The flag is raised before the reload so the pull indicator stays visible while data loads.
    historyViewModel.isRefreshing = true
    historyViewModel.refreshData(paymentViewModel.selectedPayee)
  }
}
