/*
 * Shows the deposits filter label as Text from translate. Its RowScope parameter exists so the
 * chip label lambda can pass its receiver.
 */
package app.summary.subaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate

internal object HistoryFilterDepositsChipLambda {
  @Composable
  operator fun invoke(filterChip: RowScope) {
    // Text with default styling
    Text(translate(key = "historyfilter.modal.input.deposits"))
  }
}
