package ui.billpay.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.tortanix.android.config.app.translate
import d1.z3_2

/**
 * Row content for the payment history details title; the label is looked up by translation key
 * each time it runs.
 */
internal object BillpayDetailsTitleLambda : Function3<RowScope, Composer, Int, Unit> {
  override operator fun invoke(detailSheet: RowScope, `$composer`: Composer, `$changed`: Int) {
    // Text with default styling
    z3_2.b(translate(key = "mobile.billpay.payment-history.details.title"), null, 0L, 0L, null, null, null,
        0L, null, null, 0L, 0, false, 0, 0, null, null, `$composer`, 0, 0, 131070)
  }
}
