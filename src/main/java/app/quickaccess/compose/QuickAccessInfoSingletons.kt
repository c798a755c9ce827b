/*
 * Holds one composable row-scope lambda that shows the translated okay label, kept in an object so
 * callers reuse one instance.
 */
package app.quickaccess.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

object QuickAccessInfoSingletons {

    val buttonLambda: @Composable() (RowScope.() -> Unit) = {
        Text(text = translate("mobile.quick-access.info.button.okay"))
    }
}
