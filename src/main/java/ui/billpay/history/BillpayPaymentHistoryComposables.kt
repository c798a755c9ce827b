package ui.billpay.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Re-exports the internal details title lambda as a public property that is reachable from outside
 * this module.
 */
public object BillpayPaymentHistoryComposables {
  public val `detailsTitleLambda`: @Composable RowScope.() -> Unit = BillpayDetailsTitleLambda
}
