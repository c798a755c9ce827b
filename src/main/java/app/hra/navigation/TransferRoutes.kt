/*
 * Exposes a static navigation direction to the transfer success destination, built as an action
 * that carries no arguments.
 */
package app.hra.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.ResourceIds

abstract class TransferRoutes {
    companion object {
        fun successRoute(): NavDirections = ActionOnlyNavDirections(ResourceIds.to_transfer_success)
    }
}
