/*
 * Draws the payees as a lazy list grouped by payee type, with sticky section headers only while
 * the flag reads true. Tapping a row writes that payee into the fragment's view models, asks for
 * its pending payments and then shows the detail sheet through the SheetController. Two effects
 * watch the bottom sheet state. One reports whether the sheet is hidden to detailVisible. The
 * other sends a changed nickname when a hide begins, so the row click and the hide effect share
 * the payeesViewModel fields detailPayee and payeeNickname.
 */
package com.tortanix.android.ui.billpay.payee

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.billpay.model.BillPayPayee
import com.tortanix.android.networking.stores.billpay.model.BillPayPayeeType
import components.headers.PhatHeader
import ui.components.material.SheetController
import app.result.ResultState
import ui.components.tortanixLine
import app.helpers.maskString

@OptIn(ExperimentalMaterialApi::class)
class PayeesListSheetContent(
    private val sheetState: ModalBottomSheetState,
    private val focusManager: FocusManager,
    private val fragment: BillpayPayeesFragment,
    private val nestedScrollConnection: NestedScrollConnection,
    private val detailVisible: MutableState<Boolean>,
    private val payees: List<BillPayPayee>,
    private val flag: State<Boolean>
) {

    @Composable
    operator fun invoke(sheetController: SheetController) {
        Content(sheetController)
    }

    @Composable
    fun Content(sheetController: SheetController) {
        // Reruns each time the sheet settles in a new state. Focus is cleared only once the sheet
        // is fully hidden, so a field inside the sheet does not keep focus after it closes.
        LaunchedEffect(sheetState.currentValue) {
            BillpayPayeesFragment.updateDetailVisible(detailVisible, sheetState.currentValue == ModalBottomSheetValue.Hidden)
            if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
                focusManager.clearFocus()
            }
        }

        // Keyed on targetValue, so the save starts as soon as a hide begins rather than after the
        // animation ends.
        LaunchedEffect(sheetState.targetValue) {
            if (sheetState.targetValue == ModalBottomSheetValue.Hidden) {
                // Save an edited nickname once the sheet is being hidden
                fragment.payeesViewModel.detailPayee?.let { payee ->
                    if ((payee.nickname ?: "") != fragment.payeesViewModel.payeeNickname) {
                        // Sets viewState to a Message before the request. On success the
                        // p2pPayments capability is passed to invalidateData, and on failure the
                        // error is stored as a Failure state.
                        fragment.payeesViewModel.viewState = ResultState.Message()

                        fragment.payeesViewModel.changeNickname(payee, fragment.payeesViewModel.payeeNickname, {
                            fragment.payeesViewModel.invalidateData(fragment.billpayViewModel.capabilities.p2pPayments)
                        }, { fragment.payeesViewModel.viewState = ResultState.Failure(it) })
                    }
                }
            }


        }

        // Remembered so the scroll position survives recomposition.
        val listState = rememberLazyListState()

        Box(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollConnection)
        ) {
            LazyColumn(
                state = listState,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {

                populateList(payees, flag, fragment, sheetController)
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    private fun LazyListScope.populateList(
        list: List<BillPayPayee>,
        flag: State<Boolean>,
        fragment: BillpayPayeesFragment,
        sheetController: SheetController
    ) {

        // groupBy keeps the order in which each type first appears, and the list order within each
        // group. For example, [P2P a, BILL_PAY b, P2P c] gives a P2P section (a, c) followed by a
        // BILL_PAY section (b).
        val payeesByType = list.groupBy { it.payeeType }

        payeesByType.forEach { (payeeType, items) ->

            if (BillpayPayeesFragment.readPayeesFlagValue(flag)) {
                stickyHeader {
                    when (payeeType) {
                        BillPayPayeeType.BILL_PAY -> PhatHeader(translate("mobile.billpay.payee-type.business.header"))
                        BillPayPayeeType.P2P -> PhatHeader(translate("mobile.billpay.payee-type.individual.header"))
                        // Unlike the other two headers, this label is a fixed literal and is not
                        // translated.
                        BillPayPayeeType.TRANSFER -> PhatHeader("Transfer Payees")
                    }
                }
            }

            // Keys must be unique across the whole LazyColumn, and a duplicate payee id in any
            // group makes Compose throw. Every row shares the same null content type.
            items(
                count = items.count(),
                key = { payeeId(items[it]) },
                contentType = { null }
            ) { item ->
                val payee = items[item]
                // The title falls back from nickname to name, and the value is the masked account
                // number, or null when there is none.
                tortanixLine(
                    title = payee.nickname ?: payee.name,
                    value = payee.accountNumber?.let {
                        it.maskString()
                    }
                ) {
                    // Set before show(), because the sheet's nickname field and the targetValue
                    // effect read detailPayee and payeeNickname.
                    fragment.billpayViewModel.selectedPayee = payee
                    fragment.payeesViewModel.detailPayee = payee
                    fragment.payeesViewModel.payeeNickname = payee.nickname ?: ""
                    // Requests pending payments before the sheet opens, so they can load while it
                    // animates in.
                    fragment.payeesViewModel.getPendingPayments(payee)
                    sheetController.show()
                }
            }
        }
    }

    private fun payeeId(payee: BillPayPayee) : Any {
        return payee.id
    }
}
