/*
 * Renders the bill-pay payees screen as Compose content inside a Fragment, choosing between the
 * payee list, an error overlay and a loading skeleton from the payees view model's viewState.
 * Loading starts once the view exists, and mutations (delete, add, retry) switch viewState to
 * Message and then reload through invalidateData. The list shows a modal detail sheet for the view
 * model's detailPayee, a pull-to-refresh indicator, a floating add control that hides while
 * scrolling, and two add-payee dialogs. Capabilities, the selected payee and payment, and the
 * single in-flight submission live in the activity-scoped BillpayViewModel, so they are visible to
 * the screens reached through navigate. Each navigation writes those selection fields first so the
 * next screen can read them.
 */
package com.tortanix.android.ui.billpay.payee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.billpay.model.BillPayNewP2PPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayNewPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayeeType
import com.tortanix.android.ui.billpay.model.BillpayPayeesViewModel
import com.tortanix.android.ui.billpay.model.BillpayViewModel
import ui.components.material.modalBottomSheet
import ui.components.ListLine
import ui.components.TortanixOverlay
import hf.Overline
import ui.components.DummyListLine
import ui.components.material.TortanixAlertDialog
import ui.components.material.rememberTortanixAlertDialogState
import dates.DateFormats
import components.headers.DummyPhatHeader
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.billpay.compose.AddP2PPayeeDialog
import app.billpay.compose.AddPayeeDialog
import app.result.ResultState
import theme.setTortanixContent
import app.helpers.maskString
import app.helpers.navigate
import app.helpers.formatCurrency

/**
 * A Fragment that hosts the payees UI entirely in Compose and routes taps to other bill-pay
 * destinations.
 */
class BillpayPayeesFragment : Fragment() {

  /**
   * Scoped to the host activity, so capabilities, selectedPayee, selectedPayment and
   * inFlightSubmission are shared with the other bill-pay fragments that read them after
   * navigation.
   */
  val billpayViewModel by activityViewModel<BillpayViewModel>()
  /**
   * Scoped to this fragment, holding the payee list, detail sheet data, refresh flag and
   * add-dialog states.
   */
  val payeesViewModel by viewModel<BillpayPayeesViewModel>()

  /**
   * Sets the action bar title and returns a ComposeView; the cast requires the host activity to be
   * an AppCompatActivity and throws otherwise.
   */
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    (activity as AppCompatActivity).supportActionBar?.title =
        translate("mobile.billpay.menu.payees")

    return ComposeView(requireContext()).apply {
      setTortanixContent {
        // The branch is picked again whenever this content recomposes. Message is the state this
        // fragment sets before a delete, add or retry, so it renders as a skeleton rather than a
        // text message.
        when (val viewState = payeesViewModel.viewState) {
          ResultState.Idle -> PayeesList(payeesViewModel.payees)
          is ResultState.Failure -> PayeesErrorOverlay(viewState.error)
          is ResultState.Message -> PayeesPlaceholder()
        }
      }
    }
  }

  /**
   * Calling super first keeps the Fragment lifecycle order before the first load is requested.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The p2pPayments capability is passed on each load, so the view model knows whether to
    // include P2P payees.
    payeesViewModel.refreshData(billpayViewModel.capabilities.p2pPayments)
  }

  /**
   * Builds the full list screen: pull-to-refresh, detail bottom sheet, add control, add dialogs
   * and one shared confirmation dialog, all layered in a single Box.
   */
  @OptIn(ExperimentalMaterialApi::class)
  @Suppress("CyclomaticComplexMethod", "LongMethod")
  @Composable
  fun PayeesList(payees: List<BillPayPayee>) {
    // The no-data overlay appears only when the user cannot manage payees. With managePayees set,
    // an empty list still renders so the add control remains reachable.
    if (!billpayViewModel.capabilities.managePayees && payees.isEmpty()) {
      PayeesNoDataOverlay()
    } else {
      // onRefresh sets isRefreshing before requesting data so the indicator appears at once; the
      // view model is expected to clear the flag when loading ends.
      val pullRefreshState =
          rememberPullRefreshState(
              payeesViewModel.isRefreshing,
              onRefresh = {
                payeesViewModel.isRefreshing = true
                payeesViewModel.refreshData(billpayViewModel.capabilities.p2pPayments)
              })
      // Starts hidden, and skipHalfExpanded makes the sheet go straight from hidden to fully
      // expanded.
      val sheetState =
          rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
      // One dialog state serves the delete confirmation and both discard prompts; the single
      // TortanixAlertDialog at the end of the Box renders whichever was shown last.
      val dialogState = rememberTortanixAlertDialogState()
      // Drives the AnimatedVisibility of the add control below; the nested scroll connection sets
      // it false on scroll and true after a fling. It is also handed to PayeesListSheetContent.
      val showPayeesList = remember { mutableStateOf(true) }
      // Passed to SpeedDialContent, which owns what it toggles.
      val editPayees = remember { mutableStateOf(false) }
      // Keyed on the payees instance, so a new list rebuilds the derived state. It is true only
      // when P2P payments are enabled and at least one payee has type P2P; for example, two
      // BILL_PAY payees give false.
      val hasP2PPayee = remember(payees) {
        derivedStateOf {
          billpayViewModel.capabilities.p2pPayments &&
              payees.any { it.payeeType == BillPayPayeeType.P2P }
        }
      }
      // Taken once here so the nickname field can drop focus on Done and the list content can use
      // the same manager.
      val focusManager = LocalFocusManager.current

      Box(Modifier.fillMaxSize()) {
        // The header reads detailPayee on its own, so it shows no title while nothing is selected.
        modalBottomSheet(
            header = {
              val detailPayee = payeesViewModel.detailPayee
              if (detailPayee != null) {
                Text(translate("mobile.billpay.payee-details.title", detailPayee.name))
              }
            },
            sheetState = sheetState,
            sheetContent = { sheetController ->
              Column(
                  verticalArrangement = Arrangement.spacedBy(8.dp),
                  horizontalAlignment = Alignment.CenterHorizontally,
                  modifier =
                      Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                          .fillMaxWidth()) {
                    // With no detailPayee the sheet body is an empty padded column.
                    payeesViewModel.detailPayee?.let { payee ->
                      Overline(translate("mobile.billpay.payee-details.name"), payee.name)

                      // The field appears only for payees whose nickname is non-null, but it edits
                      // payeeNickname in the view model rather than the payee, so typing does not
                      // change the payee object shown here.
                      payee.nickname?.let {
                        OutlinedTextField(
                            value = payeesViewModel.payeeNickname,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                            keyboardActions =
                                KeyboardActions(onDone = { focusManager.clearFocus() }),
                            modifier = Modifier.fillMaxWidth(),
                            onValueChange = { value -> payeesViewModel.payeeNickname = value },
                            label = { Text(translate("mobile.billpay.payee-details.nickname")) },
                            singleLine = true)
                      }

                      // Account numbers are shown, masked, only for BILL_PAY payees; other types
                      // skip the row even when accountNumber is set.
                      if (payee.payeeType == BillPayPayeeType.BILL_PAY) {
                        payee.accountNumber?.let {
                          Overline(
                              translate("mobile.billpay.payee-details.account-number"), it.maskString())
                        }
                      }

                      // Each amount row is omitted when its value is null, so a payee with no
                      // amounts shows neither line.
                      payee.amountDue?.let {
                        Overline(
                            translate("mobile.billpay.payee-details.amount"),
                            formatCurrency(it))
                      }

                      payee.minimumAmountDue?.let {
                        Overline(
                            translate("mobile.billpay.payee-details.minimum-amount"),
                            formatCurrency(it))
                      }

                      // The row needs a non-null paymentMethod, but only BILL_PAY payees display
                      // its stored text; every other type shows the translated electronic label
                      // instead.
                      payee.paymentMethod?.let {
                        Overline(
                            translate("mobile.billpay.payee-details.payment-method"),
                            if (payee.payeeType != BillPayPayeeType.BILL_PAY)
                                translate("mobile.billpay.payee-details.payment-method.electronic")
                            else it)
                      }

                      // A pending payment is shown in place of the most recent one
                      payeesViewModel.pendingPayment?.let { pendingPayment ->
                        ListLine(
                            translate("mobile.billpay.payee-details.pending-payment"),
                            subtitle =
                                translate(
                                    "mobile.billpay.payee-details.pending-payment.message",
                                    formatCurrency(pendingPayment.amount),
                                    DateFormats.displayFormat.format(pendingPayment.paymentDate)),
                            onClick = {
                              billpayViewModel.selectedPayment = pendingPayment
                              navigate(
                                  BillpayPayeeFragmentDirections
                                      .toBillpayScheduledAction(payee.id))
                            })
                      }
                          ?: payeesViewModel.recentPayment?.let { recentPayment ->
                            ListLine(
                                translate("mobile.billpay.payee-details.last-payment"),
                                subtitle =
                                    translate(
                                        "mobile.billpay.payee-details.last-payment.message",
                                        formatCurrency(recentPayment.amount),
                                        DateFormats.displayFormat.format(
                                            recentPayment.paymentDate)),
                                onClick = {
                                  billpayViewModel.selectedPayment = recentPayment
                                  navigate(
                                      BillpayPayeeFragmentDirections
                                          .toBillpayHistoryAction(payee.id))
                                })
                          }

                      // Clears selectedPayment before navigating, so the scheduled screen opens
                      // for the payee as a whole. A tap on the pending-payment line goes to the
                      // same destination with that payment selected instead.
                      ListLine(
                          translate("mobile.billpay.payee-details.view-scheduled-payments"),
                          onClick = {
                            billpayViewModel.selectedPayment = null
                            billpayViewModel.selectedPayee = payee
                            navigate(
                                BillpayPayeeFragmentDirections
                                    .toBillpayScheduledAction(payee.id))
                          })

                      // Same pattern as the scheduled row: clear the payment, set the payee, then
                      // open its history.
                      ListLine(
                          translate("mobile.billpay.payee-details.view-payment-history"),
                          onClick = {
                            billpayViewModel.selectedPayment = null
                            billpayViewModel.selectedPayee = payee
                            navigate(
                                BillpayPayeeFragmentDirections
                                    .toBillpayHistoryAction(payee.id))
                          })

                      // Both buttons use weight 1f, so they split the row evenly; without manage
                      // rights only the payment button is present and it takes the full width.
                      Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                        if (billpayViewModel.capabilities.managePayees) {
                          // Deletion needs a second confirmation. On confirm, deletePayee is
                          // called, then the dialog is dismissed and the sheet hidden right away,
                          // without waiting for the request to finish.
                          OutlinedButton(
                              shape = RoundedCornerShape(50),
                              colors = ButtonDefaults.outlinedButtonColors(contentColor = Color.Red),
                              border = BorderStroke(1.dp, Color.Red),
                              modifier = Modifier.weight(1f).height(IntrinsicSize.Max),
                              onClick = {
                                dialogState.show(
                                    title =
                                        translate(
                                            "mobile.billpay.delete-payee-dialog.title", payee.name),
                                    message =
                                        translate(
                                            "mobile.billpay.delete-payee-dialog.message",
                                            payee.name),
                                    dismissLabel =
                                        translate("mobile.billpay.delete-payee-dialog.dismiss"),
                                    dismissAction = { dialogState.dismiss() },
                                    confirmLabel =
                                        translate("mobile.billpay.delete-payee-dialog.confirm"),
                                    onConfirm = {
                                      payeesViewModel.deletePayee(
                                          payee,
                                          {
                                            // Inside the callback given to deletePayee, switching
                                            // to Message replaces the list with the skeleton until
                                            // invalidateData reloads it.
                                            payeesViewModel.viewState = ResultState.Message()
                                            payeesViewModel.invalidateData(
                                                billpayViewModel.capabilities.p2pPayments)
                                          })
                                      dialogState.dismiss()
                                      sheetController.hide()
                                    })
                              }) {
                                // Label of the red outlined delete button.
                                Text(translate("mobile.billpay.payee-details.delete"))
                              }
                        }

                        // Zero elevation in all four states keeps this filled button flat. The
                        // sheet is hidden and the payee stored before navigating, and the boolean
                        // argument tells the next screen whether the payee is P2P.
                        Button(
                            shape = RoundedCornerShape(50),
                            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
                            modifier = Modifier.weight(1f).height(IntrinsicSize.Max),
                            onClick = {
                              sheetController.hide()
                              billpayViewModel.selectedPayee = payee
                              navigate(
                                  BillpayPayeeFragmentDirections.toSelectPayeeAction(
                                      payee.payeeType == BillPayPayeeType.P2P))
                            }) {
                              Text(translate("mobile.billpay.payee-details.make-payment"))
                            }
                      }
                    }
                  }
            },
            content = { sheetController ->
              // Hide the add button while the list is scrolling
              val nestedScrollConnection = remember {
                // showPayeesList is false while the list scrolls and true again once it settles.
                object : NestedScrollConnection {
                  /**
                   * Fires for every scroll delta left over after the list scrolls, and returning
                   * Offset.Zero claims none of it, so parent scrolling is unaffected.
                   */
                  override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                    showPayeesList.value = false
                    return Offset.Zero
                  }

                  /**
                   * Restores the add control once a fling completes and returns Velocity.Zero so
                   * no velocity is consumed here.
                   */
                  override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                    showPayeesList.value = true
                    return Velocity.Zero
                  }
                }
              }

              // The list saves an edited nickname when this detail sheet starts hiding, and keeps
              // the add button hidden while the sheet is up.
              Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
                // The object built from these shared states is then invoked with sheetController,
                // giving the list the same controller the detail buttons use; the surrounding Box
                // supplies the pull-refresh gesture.
                PayeesListSheetContent(
                    sheetState, focusManager, this@BillpayPayeesFragment, nestedScrollConnection,
                    showPayeesList, payees, hasP2PPayee)(sheetController)
              }
            })

        // The add control exists only with manage rights. Both animations use the same origin near
        // the bottom-right corner (0.9, 0.95) and a stiff spring, so it grows from and shrinks
        // toward its own position quickly.
        if (billpayViewModel.capabilities.managePayees) {
          AnimatedVisibility(
              visible = showPayeesList.value,
              modifier = Modifier.align(Alignment.BottomEnd),
              enter =
                  scaleIn(
                      animationSpec = spring(stiffness = 5000f),
                      transformOrigin = TransformOrigin(0.9f, 0.95f)),
              exit =
                  scaleOut(
                      animationSpec = spring(stiffness = 5000f),
                      transformOrigin = TransformOrigin(0.9f, 0.95f))) {
                // Fills the Box and aligns children to the end so the speed-dial items stack along
                // the right edge.
                Column(
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier.fillMaxSize()) {
                      // The ColumnScope and the AnimatedVisibility scope are both handed over, so
                      // the speed-dial content can lay itself out in this column and tie its own
                      // animations to this visibility.
                      SpeedDialContent(this, this@BillpayPayeesFragment, editPayees)
                          .drawContent(this@AnimatedVisibility)
                    }
              }
        }

        // Declared after the sheet, so it draws on top of the list at the top centre.
        PullRefreshIndicator(
            payeesViewModel.isRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter))

        // Both add dialogs share inFlightSubmission with the activity-scoped view model, so only
        // one add request can run at a time across the two forms.
        AddPayeeDialog(
            payeesViewModel.addPayeeDialogState,
            billpayViewModel.inFlightSubmission,
            discardPayee = {
              dialogState.show(
                  title = translate("mobile.billpay.payee-details.discard-payee-dialog.title"),
                  dismissLabel =
                      translate("mobile.billpay.payee-details.discard-payee-dialog.dismiss"),
                  dismissAction = { dialogState.dismiss() },
                  confirmLabel =
                      translate("mobile.billpay.payee-details.discard-payee-dialog.confirm"),
                  onConfirm = {
                    payeesViewModel.addPayeeDialogState.uncheck()
                    dialogState.dismiss()
                  })
            },
            savePayee = { name, nickname, account, phone, address1, address2, city, state, zip ->
              val inFlightSubmission = billpayViewModel.inFlightSubmission
              if (inFlightSubmission == null || !inFlightSubmission.isActive) {
                // Setting Message swaps this whole list, dialogs included, for the skeleton, so
                // remembered states such as sheetState and showPayeesList start over when Idle
                // returns. The returned submission is stored so a second tap sees it active and is
                // ignored; a blank second address line is sent as null.
                payeesViewModel.viewState = ResultState.Message()

                billpayViewModel.inFlightSubmission =
                    payeesViewModel.addPayee(
                        BillPayNewPayee(
                            name = name,
                            nickname = nickname,
                            merchantAccountID = account,
                            addressLine1 = address1,
                            addressLine2 = address2.takeIf { it.isNotBlank() },
                            city = city,
                            state = state.code,
                            zip = zip,
                            phoneNumber = phone),
                        onSuccess = {
                          payeesViewModel.invalidateData(billpayViewModel.capabilities.p2pPayments)
                          payeesViewModel.addPayeeDialogState.uncheck()
                        },
                        onError = {
                          payeesViewModel.viewState = ResultState.Failure(it)
                          payeesViewModel.addPayeeDialogState.uncheck()
                        })
              }
            })

        // Mirrors the bill-pay add flow: discard needs confirmation, and a save starts only when
        // no earlier submission is still active, then reloads on success or shows the error
        // overlay on failure.
        AddP2PPayeeDialog(
            payeesViewModel.addP2PPayeeDialogState,
            billpayViewModel.inFlightSubmission,
            discardPayee = {
              dialogState.show(
                  title = translate("mobile.billpay.payee-details.discard-payee-dialog.title"),
                  dismissLabel =
                      translate("mobile.billpay.payee-details.discard-payee-dialog.dismiss"),
                  dismissAction = { dialogState.dismiss() },
                  confirmLabel =
                      translate("mobile.billpay.payee-details.discard-payee-dialog.confirm"),
                  onConfirm = {
                    payeesViewModel.addP2PPayeeDialogState.uncheck()
                    dialogState.dismiss()
                  })
            },
            savePayee = { name, nickname, phone, email, keyword ->
              val inFlightSubmission = billpayViewModel.inFlightSubmission
              if (inFlightSubmission == null || !inFlightSubmission.isActive) {
                // Same loading switch as the bill-pay add, applied before the P2P request starts.
                payeesViewModel.viewState = ResultState.Message()

                billpayViewModel.inFlightSubmission =
                    payeesViewModel.addP2PPayee(
                        BillPayNewP2PPayee(name, nickname, phone, email, keyword),
                        onSuccess = {
                          payeesViewModel.invalidateData(billpayViewModel.capabilities.p2pPayments)
                          payeesViewModel.addP2PPayeeDialogState.uncheck()
                        },
                        onError = {
                          payeesViewModel.viewState = ResultState.Failure(it)
                          payeesViewModel.addP2PPayeeDialogState.uncheck()
                        })
              }
            })

        // The single host for dialogState, placed last in the Box so it draws above everything
        // else.
        TortanixAlertDialog(state = dialogState)
      }
    }
  }

  /**
   * Helpers that only read or assign the value of the Compose state holder they are given; they
   * keep no state of their own.
   */
  companion object {
    fun updateDetailVisible(detailVisible: MutableState<Boolean>, visible: Boolean) {
      detailVisible.value = visible
    }

    fun readPayeesFlagValue(flag: State<Boolean>) = flag.value

    fun readEditorVisibleFlag(editorVisible: State<Boolean>) = editorVisible.value

    fun updateEditorVisible(editorVisible: MutableState<Boolean>, visible: Boolean) {
      editorVisible.value = visible
    }
  }

  /**
   * Retry first shows the skeleton, then asks the shared view model to invalidate and log in
   * again, and reloads payees only in that call's onSuccess.
   */
  @Composable
  fun PayeesErrorOverlay(error: TortanixError?) =
      TortanixOverlay(
          error = error,
          onRetry = {
            payeesViewModel.viewState = ResultState.Message()
            billpayViewModel.invalidateAndLogin(
                onSuccess = {
                  payeesViewModel.invalidateData(billpayViewModel.capabilities.p2pPayments)
                })
          })

  /**
   * trimIndent drops the leading and trailing blank lines and the common indentation, so the
   * message becomes line one, an empty line, then line two.
   */
  @Composable
  fun PayeesNoDataOverlay() =
      TortanixOverlay(
          message =
              """
            ${translate("mobile.billpay.add-payment.no-payees.line-one")}

            ${translate("mobile.billpay.add-payment.no-payees.line-two")}
          """
                  .trimIndent())

  /**
   * Approximates the loaded layout while data loads.
   */
  @Composable
  fun PayeesPlaceholder() {
    Column {
      // With P2P enabled the skeleton shows two groups of one header plus five rows, 12
      // placeholders in all; otherwise it shows five rows and no header.
      if (billpayViewModel.capabilities.p2pPayments) {
        repeat(2) {
          DummyPhatHeader()

          repeat(5) { DummyListLine() }
        }
      } else {
        repeat(5) { DummyListLine() }
      }
    }
  }
}
