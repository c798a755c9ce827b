/*
 * Keeps one shared composable lambda for a cancel button's content, which shows the translated
 * cancel label in a Row scope.
 */
package app.quickaccess.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object QuickAccessWidgetSingletons {
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = translate("mobile.quick-access.configuration.button.cancel"))
    }
}
