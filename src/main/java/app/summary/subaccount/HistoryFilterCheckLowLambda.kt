/*
 * Shows as default-styled Text the string that translate returns for the historyfilter low-check
 * input key.
 */
package app.summary.subaccount

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object HistoryFilterCheckLowLambda {
  @Composable
  operator fun invoke() {
    // Text with default styling
    Text(translate(key = "historyfilter.modal.input.check.low"))
  }
}
