/*
 * Supplies argument-free navigation directions for the steps offered after a transfer succeeds.
 * Each call builds a new ActionOnlyNavDirections from a fixed action id, so nothing is shared
 * between calls.
 */
package app.hra.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.R

abstract class TransferSuccessActions {
    companion object {
        fun manageExternalTransfersAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_manage_external_transfers)
        }

        fun manageScheduledTransfersAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_manage_scheduled_transfers)
        }

        fun startTransferAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_start_transfer)
        }
    }
}
