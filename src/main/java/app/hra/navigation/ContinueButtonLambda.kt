/*
 * Supplies the translated continue label as RowScope content, ready for a button's row slot.
 */
package app.hra.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal val ContinueButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        translate("button.continue"),
    )
}
