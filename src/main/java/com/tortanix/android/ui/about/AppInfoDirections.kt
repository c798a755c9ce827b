/*
 * Supplies the argument-free navigation directions from the app info screen to the open source and
 * developer options destinations, reachable only through the factory.
 */
package com.tortanix.android.ui.about

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.di.ResourceIds

abstract class AppInfoDirections private constructor() {
    companion object Factory {
        fun toOpenSource(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_app_info_to_open_source)

        fun toDevOptions(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_app_info_to_dev_options)
    }
}
