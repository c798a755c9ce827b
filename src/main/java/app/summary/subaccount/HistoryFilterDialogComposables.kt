package app.summary.subaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared labels for the history filter dialog. Each is created once, so callers reuse one lambda
 * instance rather than building one per composition.
 */
public object HistoryFilterDialogComposables {
  /**
   * Text-field labels take no scope; the chip and button labels below run inside a RowScope.
   */
  public val `keywordLabel`: Function2<Composer, Int, Any?> =
      composableLambdaInstance(167949864, false, HistoryFilterKeywordLambda)

  public val `checkLowLabel`: Function2<Composer, Int, Any?> =
      composableLambdaInstance(-1856933857, false, HistoryFilterCheckLowLambda)

  public val `checkHighLabel`: Function2<Composer, Int, Any?> =
      composableLambdaInstance(573816608, false, HistoryFilterCheckHighLambda)

  public val `depositsChipLabel`: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(-164153078, false, HistoryFilterDepositsChipLambda)

  public val `withdrawalsChipLabel`: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(-825982847, false,
          HistoryFilterWithdrawalsChipLambda)

  public val `resetButtonLabel`: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(298505263, false, HistoryFilterResetButtonLambda)

  public val `saveButtonLabel`: Function3<RowScope, Composer, Int, Any?> =
      composableLambdaInstance(1028176166, false, HistoryFilterSaveButtonLambda)
}
