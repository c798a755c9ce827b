/*
 * Gives a non-instantiable holder whose companion function turns a Uri into the global image-view
 * navigation action.
 */
package com.tortanix.android.ui.summary.history

import android.net.Uri
import androidx.navigation.NavDirections
import app.di.MfaNavDirections

abstract class HistoryDeepLinks private constructor() {
  public companion object {
    /**
     * This hands the Uri to MfaNavDirections.actionGlobalImageView unchanged.
     */
    public fun toDeepLink(uri: Uri): NavDirections = MfaNavDirections.actionGlobalImageView(uri)
  }
}
