/*
 * Reads the title and message arguments of the broadcast message detail destination from a Bundle.
 * A missing or null string makes requireNotNull throw IllegalArgumentException naming that
 * argument.
 */
package com.tortanix.android.ui.messagecenter

import android.os.Bundle
import androidx.navigation.NavArgs

data class BroadcastMessageDetailFragmentArgs(
    val title: String,
    val message: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BroadcastMessageDetailFragmentArgs {
            bundle.classLoader = BroadcastMessageDetailFragmentArgs::class.java.classLoader
            val title = requireNotNull(bundle.getString("title")) { "Required argument \"title\" is missing" }
            val message = requireNotNull(bundle.getString("message")) { "Required argument \"message\" is missing" }
            return BroadcastMessageDetailFragmentArgs(title, message)
        }
    }
}
