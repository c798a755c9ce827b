/*
 * Publishes the history filter dialog's labels as composable lambda values. Each lambda forwards
 * to one invoke object in this package. The keyword and check labels take no receiver.
 */
package app.summary.subaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

public object HistoryFilterDialogComposables {
  public val `keywordLabel`: @Composable () -> Unit = { HistoryFilterKeywordLambda() }

  public val `checkLowLabel`: @Composable () -> Unit = { HistoryFilterCheckLowLambda() }

  public val `checkHighLabel`: @Composable () -> Unit = { HistoryFilterCheckHighLambda() }

  /**
   * The chip and button labels run with a RowScope receiver and pass it through as this.
   */
  public val `depositsChipLabel`: @Composable RowScope.() -> Unit = { HistoryFilterDepositsChipLambda(this) }

  public val `withdrawalsChipLabel`: @Composable RowScope.() -> Unit = { HistoryFilterWithdrawalsChipLambda(this) }

  public val `resetButtonLabel`: @Composable RowScope.() -> Unit = { HistoryFilterResetButtonLambda(this) }

  public val `saveButtonLabel`: @Composable RowScope.() -> Unit = { HistoryFilterSaveButtonLambda(this) }
}
