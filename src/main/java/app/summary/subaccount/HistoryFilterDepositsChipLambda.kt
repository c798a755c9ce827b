package app.summary.subaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.tortanix.android.config.app.translate
import d1.z3_2

/**
 * Chip label for the deposits filter; it runs as the chip's row content and receives its RowScope.
 */
internal object HistoryFilterDepositsChipLambda : Function3<RowScope, Composer, Int, Unit> {
  override operator fun invoke(filterChip: RowScope, `$composer`: Composer, `$changed`: Int) {
    // Text with default styling
    z3_2.b(translate(key = "historyfilter.modal.input.deposits"), null, 0L, 0L, null, null, null, 0L, null,
        null, 0L, 0, false, 0, 0, null, null, `$composer`, 0, 0, 131070)
  }
}
