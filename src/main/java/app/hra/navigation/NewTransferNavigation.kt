package app.hra.navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import res.R

abstract class NewTransferNavigation {
    companion object {
        /**
         * Carries no arguments, only the to_new_transfer_review action id.
         */
        fun newTransferReviewAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.to_new_transfer_review)
        }
    }
}
