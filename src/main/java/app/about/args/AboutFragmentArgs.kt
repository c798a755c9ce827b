/*
 * Rebuilds the about screen's navigation arguments from a Bundle: an optional title and an
 * optional AboutRow array, each null when its key is absent.
 */
package app.about.args

import android.os.Bundle
import androidx.navigation.NavArgs
import com.tortanix.android.ui.about.model.AboutRow

data class AboutFragmentArgs(
    val title: String?,
    val rows: Array<AboutRow>?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AboutFragmentArgs {
            // Lets the bundle unmarshal AboutRow parcelables with this class's loader.
            bundle.classLoader = AboutFragmentArgs::class.java.classLoader
            val title: String?
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
            } else {
                title = null
            }
            val rows: Array<AboutRow>?
            if (bundle.containsKey("rows")) {
                rows =
                    bundle.getParcelableArray("rows")
                        ?.map { it as AboutRow }?.toTypedArray()
            } else {
                rows = null
            }
            return AboutFragmentArgs(title = title, rows = rows)
        }
    }
}
