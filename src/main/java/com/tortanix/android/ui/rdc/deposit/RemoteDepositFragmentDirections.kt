/*
 * Builds the navigation directions for leaving the deposit form. One action carries no arguments
 * and goes to deposit verification; the other goes to a picker and carries an MRPickerData value.
 * The private data class supplies that action's id and builds a new Bundle under the key "data"
 * each time arguments is read.
 */
package com.tortanix.android.ui.rdc.deposit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.ui.generic.model.MRPickerData
import app.di.ResourceIds
import java.io.Serializable

abstract class RemoteDepositFragmentDirections private constructor() {
    companion object {
        public fun toDepositVerification(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.action_deposit_form_to_deposit_verification)

        public fun toTortanixPicker(data: MRPickerData): NavDirections =
            ActionDepositFormToTortanixPicker(data)
    }

    private data class ActionDepositFormToTortanixPicker(
        public val `data`: MRPickerData
    ) : NavDirections {
        public override val actionId: Int =
            ResourceIds.action_deposit_form_to_tortanix_picker

        public override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The check is on the declared class, not on the instance, so every call takes the
                // same branch. Parcelable is tried before Serializable, so a type implementing
                // both is stored as a Parcelable.
                if (Parcelable::class.java.isAssignableFrom(MRPickerData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MRPickerData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(MRPickerData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
