/*
 * Builds argument-free navigation directions from the deposit page to its history, start-deposit
 * and limits destinations, each wrapping one ResourceIds action id.
 */
package rdc.limits

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.ResourceIds

object DepositNavigationActions {

    /**
     * Every call constructs a new ActionOnlyNavDirections carrying no arguments.
     */
    fun toDepositHistory(): NavDirections = ActionOnlyNavDirections(
        actionId = ResourceIds.action_deposit_page_to_deposit_history,
    )


    fun toStartDeposit(): NavDirections = ActionOnlyNavDirections(
        actionId = ResourceIds.action_deposit_page_to_start_deposit,
    )

    fun toDepositLimits(): NavDirections = ActionOnlyNavDirections(
        actionId = ResourceIds.action_deposit_page_to_deposit_limits,
    )
}
