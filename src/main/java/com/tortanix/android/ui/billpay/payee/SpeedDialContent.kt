package com.tortanix.android.ui.billpay.payee

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.PayeeActionIcons
import speeddial.SpeedDialScope
import speeddial.speedDialFabIcon
import speeddial.speedDialWithBuilder

/**
 * Couples the speed dial's expanded state to editorVisible, so the FAB toggle, dismissal and icon
 * all read or write the same flag.
 */
class SpeedDialContent(
    private val columnScope: ColumnScope,
    private val fragment: BillpayPayeesFragment,
    private val editorVisible: MutableState<Boolean>
) {
    @Composable
    fun drawContent(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        // expanded and onFabDismissed share editorVisible with the FAB click, so dismissing
        // outside the dial collapses it by setting the flag to false.
        speedDialWithBuilder(
            expanded = BillpayPayeesFragment.readEditorVisibleFlag(editorVisible),
            onFabDismissed = { BillpayPayeesFragment.updateEditorVisible(editorVisible, false) },
            fabBuilder = { buildSpeedDial(fragment, this) },
            modifier = with(columnScope) { Modifier.padding(16.dp).align(Alignment.CenterHorizontally) },
            alignment = Alignment.End,
            content = @Composable {
                FloatingActionButton(
                    // With P2P payments the button toggles the speed dial, otherwise it opens the add-payee dialog directly.
                    onClick = {
                        if (BillpayPayeesFragment.billpayModelOf(fragment).capabilities.p2pPayments) {
                            BillpayPayeesFragment.updateEditorVisible(editorVisible, !BillpayPayeesFragment.readEditorVisibleFlag(editorVisible))
                        } else {
                            // The same dialog the regular add-payee speed dial action opens, so
                            // both paths lead to one add-payee flow.
                            BillpayPayeesFragment.payeesModelOf(fragment).addPayeeDialogState.show()
                        }
                    },
                    backgroundColor = MaterialTheme.colors.secondary
                ) {
                    // The icon follows the flag, so it switches whenever the dial expands or
                    // collapses.
                    speedDialFabIcon(BillpayPayeesFragment.readEditorVisibleFlag(editorVisible))
                }
            }
        )
    }

    /**
     * Actions are added in this order: the P2P payee first, then the regular payee.
     */
    private fun buildSpeedDial(fragment: BillpayPayeesFragment, speedDial: SpeedDialScope) {
        speedDial.showAction(
            { openAddP2PPayee(fragment) },
            PayeeActionIcons.addP2PPayeeIcon,
            PayeeActionIcons.addP2PPayeeLabel
        )
        speedDial.showAction(
            { openAddPayee(fragment) },
            PayeeActionIcons.addPayeeIcon,
            PayeeActionIcons.addPayeeLabel
        )
    }

    private fun openAddP2PPayee(fragment: BillpayPayeesFragment) {
        BillpayPayeesFragment.payeesModelOf(fragment).addP2PPayeeDialogState.show()
    }

    private fun openAddPayee(fragment: BillpayPayeesFragment) {
        BillpayPayeesFragment.payeesModelOf(fragment).addPayeeDialogState.show()
    }
}
