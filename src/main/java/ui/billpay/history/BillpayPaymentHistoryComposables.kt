package ui.billpay.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

public object BillpayPaymentHistoryComposables {
  /**
   * Created once in this object, so every caller shares one composable lambda instance.
   */
  public val `detailsTitleLambda`: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(-1368903471, false, BillpayDetailsTitleLambda)
}
