package app.summary.subaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.tortanix.android.config.app.translate
import d1.z3_2

/**
 * Text for the reset button; the key button.reset is generic and not tied to the history filter.
 */
internal object HistoryFilterResetButtonLambda : Function3<RowScope, Composer, Int, Unit> {
  override operator fun invoke(textButton: RowScope, `$composer`: Composer, `$changed`: Int) {
    // Text with default styling
    z3_2.b(translate(key = "button.reset"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
        0, null, null, `$composer`, 0, 0, 131070)
  }
}
