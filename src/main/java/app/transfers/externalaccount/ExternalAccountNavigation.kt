/*
 * Supplies the navigation action that leads from managing external accounts to adding one.
 */
package app.transfers.externalaccount

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.ResourceIds

abstract class ExternalAccountNavigation {
    companion object {
        /**
         * An action-only direction carries no arguments, and each call builds a new instance.
         */
        fun addExternalAccountAction(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.action_manage_external_accounts_to_add_external_account)
    }
}
