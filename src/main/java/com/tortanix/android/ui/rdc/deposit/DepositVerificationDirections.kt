/*
 * Provides the directions out of the deposit verification screen: back to the shared deposit menu,
 * or forward to the success screen with the entered and held amounts as strings.
 */
package com.tortanix.android.ui.rdc.deposit

import android.os.Bundle
import androidx.navigation.NavDirections
import app.di.MainNavDirections
import com.tortanix.android.R

 abstract class DepositVerificationDirections
constructor()  {

 companion
 object {
   fun action()= MainNavDirections.actionDepositMenu()
   fun actionDepositVerificationToDepositSuccess(amountEntered: String, amountHeld: String): NavDirections = ActionDepositVerificationToDepositSuccess(amountEntered, amountHeld)
 }

 data class ActionDepositVerificationToDepositSuccess (
     val amountEntered: String,
     val amountHeld: String
 ) : NavDirections {
   override val actionId: Int = R.id.action_deposit_verification_to_deposit_success
  override val arguments: Bundle
      get() {val result = Bundle()

        // Both amounts travel as already formatted strings under these exact keys, which the
        // success destination must declare; the Bundle is rebuilt on every read.
        result.putString("amountEntered", this.amountEntered)

        result.putString("amountHeld", this.amountHeld)

        return result
       }
   }
}
