/*
 * Supplies the NavDirections for each action that leaves the transfers page. Each one is an
 * ActionOnlyNavDirections with no arguments, wrapping an action id from the generated R class.
 * Callers use the companion functions directly, because the abstract class itself is never
 * created.
 */
package com.tortanix.android.ui.transfers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.R

internal abstract class TransfersNavigation
{
    companion object
    {
        // Each call builds a new directions object. NavController.navigate throws
        // IllegalArgumentException if the current destination does not define this action.
        fun toHelpPage(): NavDirections = ActionOnlyNavDirections(
            R.id.action_transfers_page_to_help,
        )

        fun toManageScheduledTransfers(): NavDirections = ActionOnlyNavDirections(
            R.id.action_transfers_page_to_manage_scheduled_transfers,
        )

        fun toManageExternalTransfers(): NavDirections = ActionOnlyNavDirections(
            R.id.action_transfers_page_to_manage_external_transfers,
        )

        fun toManageExternalAccounts(): NavDirections = ActionOnlyNavDirections(
            R.id.action_transfers_page_to_manage_external_accounts,
        )

        fun toStartTransfer(): NavDirections = ActionOnlyNavDirections(
            R.id.action_transfers_page_to_start_transfer,
        )
    }
}
