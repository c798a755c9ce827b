/*
 * Provides the dismiss and confirm labels of the suffix-selection dialog as composable row-scope
 * lambdas, each created once in this object and reused by callers.
 */
package app.quickaccess.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object QuickAccessSettingsSingletons {

    val dismissButtonLambda: @Composable() (RowScope.() -> Unit) = {
        Text(text = translate("mobile.quick-access.settings.suffix-selection-dialog.dismiss"))
    }

    val confirmButtonLambda: @Composable() (RowScope.() -> Unit) = {
        Text(text = translate("mobile.quick-access.settings.suffix-selection-dialog.confirm"))
    }
}
