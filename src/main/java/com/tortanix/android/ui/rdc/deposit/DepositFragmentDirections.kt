/*
 * Builds the navigation directions used from the start-deposit screen. The form and limits routes
 * need no arguments, so they use plain action-only directions. The camera route carries a flag
 * through a small data class, and the destination reads that flag from its arguments bundle.
 */
package com.tortanix.android.ui.rdc.deposit

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.R

abstract class DepositFragmentDirections {

    companion object {
        fun actionStartDepositToDepositCamera(isBackImage: Boolean): NavDirections {
            return ActionStartDepositToDepositCamera(isBackImage)
        }
        fun actionStartDepositToDepositForm(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_start_deposit_to_deposit_form)
        }

        fun actionStartDepositToDepositLimits(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_start_deposit_to_deposit_limits)
        }
    }
    data class ActionStartDepositToDepositCamera(val isBackImage: Boolean) : NavDirections {

        override val actionId: Int = R.id.action_start_deposit_to_deposit_camera

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key must match the destination's argument name, and a new Bundle is built
                // each time the property is read.
                result.putBoolean("isBackImage", this.isBackImage)
                return result
            }
    }
}
