/*
 * Builds the navigation directions to the new transfer review destination, carrying no arguments
 * beyond the action id.
 */
package app.hra.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.R

abstract class NewTransferNavigation {
    companion object {
        fun newTransferReviewAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_new_transfer_review)
        }
    }
}
