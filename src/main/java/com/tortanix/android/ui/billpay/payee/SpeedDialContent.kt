/*
 * Draws the payee screen's floating add button and, when P2P payments are enabled, a speed dial
 * with add-P2P-payee and add-payee actions. Whether the dial is expanded lives in the caller-owned
 * editorVisible state. In this file that state is read and written only through
 * BillpayPayeesFragment's static helpers, so the button, the dismiss handler and the icon stay in
 * step. Each action opens its dialog by calling check on a dialog state held by the fragment's
 * payees view model.
 */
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
import ui.components.material.ActionMenu
import ui.components.material.SpeedDialAddCloseIcon
import ui.components.material.SpeedDial

class SpeedDialContent(
    private val columnScope: ColumnScope,
    private val fragment: BillpayPayeesFragment,
    private val editorVisible: MutableState<Boolean>
) {
    /**
     * Must be drawn inside a column, because the modifier aligns the dial horizontally through the
     * stored ColumnScope.
     */
    @Composable
    fun drawContent(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        // expanded and onDismissRequest share editorVisible with the FAB click, so dismissing
        // outside the dial collapses it by setting the flag to false.
        SpeedDial(
            expanded = BillpayPayeesFragment.readEditorVisibleFlag(editorVisible),
            onDismissRequest = { BillpayPayeesFragment.updateEditorVisible(editorVisible, false) },
            actions = { buildSpeedDial(fragment, this) },
            modifier = with(columnScope) { Modifier.padding(16.dp).align(Alignment.CenterHorizontally) },
            horizontalAlignment = Alignment.End,
            content = @Composable {
                FloatingActionButton(
                    // With P2P payments the button toggles the speed dial, otherwise it opens the add-payee dialog directly.
                    onClick = {
                        if (fragment.billpayViewModel.capabilities.p2pPayments) {
                            // Flips the flag, which both expands the dial and swaps the icon drawn
                            // below.
                            BillpayPayeesFragment.updateEditorVisible(editorVisible, !BillpayPayeesFragment.readEditorVisibleFlag(editorVisible))
                        } else {
                            fragment.payeesViewModel.addPayeeDialogState.check()
                        }
                    },
                    backgroundColor = MaterialTheme.colors.secondary
                ) {
                    // Shows the add or close glyph according to the current expansion flag.
                    SpeedDialAddCloseIcon(BillpayPayeesFragment.readEditorVisibleFlag(editorVisible))
                }
            }
        )
    }

    /**
     * Registers the P2P action before the regular one, so the order of these calls sets the order
     * in which the actions are added to the menu.
     */
    private fun buildSpeedDial(fragment: BillpayPayeesFragment, speedDial: ActionMenu) {
        speedDial.speedDialAction(
            { openAddP2PPayee(fragment) },
            PayeeActionIcons.addP2PPayeeIcon,
            PayeeActionIcons.addP2PPayeeLabel
        )
        speedDial.speedDialAction(
            { openAddPayee(fragment) },
            PayeeActionIcons.addPayeeIcon,
            PayeeActionIcons.addPayeeLabel
        )
    }

    private fun openAddP2PPayee(fragment: BillpayPayeesFragment) {
        fragment.payeesViewModel.addP2PPayeeDialogState.check()
    }

    /**
     * Opens the same dialog that the button opens directly when P2P payments are off.
     */
    private fun openAddPayee(fragment: BillpayPayeesFragment) {
        fragment.payeesViewModel.addPayeeDialogState.check()
    }
}
