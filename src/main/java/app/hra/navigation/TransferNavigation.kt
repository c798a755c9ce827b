/*
 * Builds argument-free navigation directions for the transfer flow; each one carries only an
 * action id.
 */
package app.hra.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.ResourceIds

/**
 * Holds only companion factories and is not instantiated.
 */
abstract class TransferNavigation {
    companion object {
        fun toBeyondTransferInput(): NavDirections =
            ActionOnlyNavDirections(actionId = ResourceIds.to_beyond_transfer_input)

        fun toNewDetails(): NavDirections =
            ActionOnlyNavDirections(actionId = ResourceIds.to_new_details)
    }
}
