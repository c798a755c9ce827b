package app.summary.subaccount

import androidx.compose.runtime.Composer
import com.tortanix.android.config.app.translate
import d1.z3_2

/**
 * Label for the low check input; pairs with the high check label in the filter dialog.
 */
internal object HistoryFilterCheckLowLambda : Function2<Composer, Int, Unit> {
  override operator fun invoke(`$composer`: Composer, `$changed`: Int) {
    // Text with default styling
    z3_2.b(translate(key = "historyfilter.modal.input.check.low"), null, 0L, 0L, null, null, null, 0L, null,
        null, 0L, 0, false, 0, 0, null, null, `$composer`, 0, 0, 131070)
  }
}
