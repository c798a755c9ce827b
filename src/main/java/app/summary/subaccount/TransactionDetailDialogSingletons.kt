/*
 * Gathers the transaction and deposit detail content lambdas into one object, each field pointing
 * at the instance of a matching content object. Those instances are object properties set once, so
 * every read returns the same lambda and slots passed from here keep their identity across
 * recompositions. Label fields are plain composables taking no arguments; image fields are
 * SubcomposeAsyncImage slot lambdas that run in its scope and receive a painter state.
 */
package app.summary.subaccount

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Composable content lambdas shared by the transaction detail dialog.
 */
internal object TransactionDetailDialogSingletons {

    /**
     * Loading slot that shows a primary-colored progress indicator while the image painter is
     * loading.
     */
    val imageLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        ImageLoadingContent.instance
    /**
     * Full-width, centered titleMedium title for the history detail dialog.
     */
    val historyDetailTitle: @Composable () -> Unit =
        HistoryDetailTitleContent.instance
    val historyDetailDescription: @Composable () -> Unit =
        HistoryDetailDescriptionContent.instance
    val transactionDateLabel: @Composable () -> Unit =
        TransactionDateLabelContent.instance
    val effectiveDateLabel: @Composable () -> Unit =
        EffectiveDateLabelContent.instance
    val amountLabel: @Composable () -> Unit =
        AmountLabelContent.instance
    val principalLabel: @Composable () -> Unit =
        PrincipalLabelContent.instance
    val interestLabel: @Composable () -> Unit =
        InterestLabelContent.instance
    val balanceLabel: @Composable () -> Unit =
        BalanceLabelContent.instance
    val referenceNumberLabel: @Composable () -> Unit =
        ReferenceNumberLabelContent.instance
    /**
     * Typed for the Loading state like imageLoading, and draws the same primary-colored progress
     * indicator.
     */
    val imageError: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        ImageErrorContent.instance
    /**
     * Success slot that draws the loaded painter through SubcomposeAsyncImageContent.
     */
    val imageSuccess: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        ImageSuccessContent.instance
    val checkButtonLabel: @Composable () -> Unit =
        CheckButtonLabelContent.instance
    /**
     * Unlike the row labels, this title is centered at full width in titleMedium.
     */
    val depositSummaryTitle: @Composable () -> Unit =
        DepositSummaryTitleContent.instance
    val depositDescriptionLabel: @Composable () -> Unit =
        DepositDescriptionLabelContent.instance
    val depositDateLabel: @Composable () -> Unit =
        DepositDateLabelContent.instance
    val depositCheckAmountLabel: @Composable () -> Unit =
        DepositCheckAmountLabelContent.instance
    val depositCashLabel: @Composable () -> Unit =
        DepositCashLabelContent.instance
    val depositCashBackLabel: @Composable () -> Unit =
        DepositCashBackLabelContent.instance
    val depositTotalLabel: @Composable () -> Unit =
        DepositTotalLabelContent.instance
    val depositBalanceLabel: @Composable () -> Unit =
        DepositBalanceLabelContent.instance
    /**
     * Section heading in titleMedium, styled the same as depositChecksLabel.
     */
    val depositDistributionLabel: @Composable () -> Unit =
        DepositDistributionLabelContent.instance
    val depositChecksLabel: @Composable () -> Unit =
        DepositChecksLabelContent.instance
    /**
     * Loading-typed slot that draws the same indicator as imageLoading and imageError.
     */
    val imageErrorPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
        ImageErrorPlaceholderContent.instance
    /**
     * Success slot that calls ImageSuccessPlaceholderContent.render with this scope, giving the
     * same drawing as imageSuccess.
     */
    val imageSuccessPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        ImageSuccessPlaceholderContent.instance
}
