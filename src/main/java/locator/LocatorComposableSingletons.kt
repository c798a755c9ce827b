/*
 * Holds the composable content lambdas for the locator screen's buttons and dialog texts as single
 * shared instances, so each is created once and reused across recompositions.
 */
package locator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object LocatorComposableSingletons {
    /**
     * The RowScope receiver lets these lambdas serve as button content slots.
     */
    val closeButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Close")
    }

    val searchOptionsLambda: @Composable () -> Unit = {
        Text("Search Options")
    }

    val searchThisAreaLambda: @Composable RowScope.() -> Unit = {
        Text("Search this area")
    }

    val settingsButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Settings")
    }

    val okButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Ok")
    }

    /**
     * Only these two texts go through translate; the others are literal.
     */
    val permissionDialogTitleLambda: @Composable () -> Unit = {
        Text(translate("mobile.locations.permission.dialog.title"))
    }

    val permissionNotGrantedLambda: @Composable () -> Unit = {
        Text(translate("mobile.locations.android.permission-not-granted"))
    }
}
