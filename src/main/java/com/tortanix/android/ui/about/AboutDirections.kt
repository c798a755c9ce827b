/*
 * Builds the navigation directions that leave the about page: one reopens the about page with a
 * new title and row array packed into a Bundle, the other goes to the app info screen with no
 * arguments.
 */
package com.tortanix.android.ui.about

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tortanix.android.ui.about.model.AboutRow
import app.di.ResourceIds

abstract class AboutDirections private constructor() {
    data class ActionAboutPageSelf(
        val title: String?,
        val rows: Array<AboutRow>?
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_about_page_self

        /**
         * Rebuilt on each access; a null title or rows is still stored under its key as null.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putParcelableArray("rows", this.rows)
                return result
            }
    }

    companion object Factory {
        fun aboutPage(title: String?, rows: Array<AboutRow>?): NavDirections =
            ActionAboutPageSelf(title, rows)

        fun toAppInfo(): NavDirections = ActionOnlyNavDirections(ResourceIds.action_about_page_to_app_info)
    }
}
