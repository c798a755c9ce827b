/*
 * Shows the reset button label, translated from button.reset. It takes the RowScope that the
 * button label lambda forwards as this.
 */
package app.summary.subaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object HistoryFilterResetButtonLambda {
  @Composable
  operator fun invoke(textButton: RowScope) {
    // Text with default styling
    Text(translate(key = "button.reset"))
  }
}
