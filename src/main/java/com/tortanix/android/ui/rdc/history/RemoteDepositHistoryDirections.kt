/*
 * Wraps the global image-view action so history screens can navigate to an image given its URI.
 */
package com.tortanix.android.ui.rdc.history

import android.net.Uri
import androidx.navigation.NavDirections
import app.di.MainNavDirections

 abstract class RemoteDepositHistoryDirections
constructor()  {

 companion
 object {
   fun viewImage(uri: Uri): NavDirections {
     return MainNavDirections.actionGlobalImageView(uri)
   }
 }
}
