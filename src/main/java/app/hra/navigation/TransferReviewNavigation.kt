/*
 * Builds navigation directions that carry only the to_new_transfer_review action and no arguments,
 * for navigation to follow.
 */
package app.hra.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.ResourceIds

public abstract class TransferReviewNavigation {
    public companion object {
        public fun createRoute(): NavDirections {
            return ActionOnlyNavDirections(ResourceIds.to_new_transfer_review)
        }
    }
}
