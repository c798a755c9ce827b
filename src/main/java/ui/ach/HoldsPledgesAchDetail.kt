/*
 * Composables that show the details of a hold, a pledge or a pending ACH item, and run the
 * early-pay flow for pending ACH items. HoldsPledgesAchDetailScreen picks one of three detail
 * views by data type. PendingTransactionDetailScreen puts a hold or a pending ACH inside an
 * AdaptiveSheet. PendingACHDetails gets a view model keyed to its data and collects its dialog
 * state. Early pay starts either from the disclosure, through confirmEarlyPay, or from the confirm
 * dialog. Both paths end in postDepositEarly, which reports back through the private toast
 * helpers.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package ui.ach

import amount.AmountColors
import amount.AmountDefaults
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.history.model.response.PendingTransaction
import com.tortanix.android.networking.stores.holds.model.response.HoldData
import com.tortanix.android.networking.stores.holds.model.response.HoldsPledgesAchData
import com.tortanix.android.networking.stores.holds.model.response.PendingACHData
import com.tortanix.android.networking.stores.holds.model.response.PledgeData
import com.tortanix.android.ui.summary.history.infinite.model.InfinitePendingDetailViewModel
import dates.DateFormats
import app.disclosure.TortanixDisclosure
import java.math.BigDecimal
import java.util.Locale
import components.LoadingIndicator
import app.result.ResultState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import ui.adaptive.AdaptiveSheet
import app.helpers.formatCurrency
import app.helpers.showToast

/**
 * Lists the hold's dates, its location (only when not blank), its reason and its colored amount in
 * a vertically scrolling column.
 */
@Composable
fun HoldDetails(
    data: HoldData,
    modifier: Modifier = Modifier,
    amountColors: AmountColors = AmountDefaults.colors(),
) {
    // The scroll modifier comes first and the caller's modifier is chained after it, so the caller
    // cannot switch off scrolling.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .then(modifier),
    ) {
        ListItem(
            overlineText = HoldsPledgesAchComposables.addDateLabel,
        ) {
            Text(data.initialHoldDate.format(DateFormats.displayFormatter))
        }
        ListItem(
            overlineText = HoldsPledgesAchComposables.releaseDateLabel,
        ) {
            Text(data.releaseDate.format(DateFormats.displayFormatter))
        }
        // isNotBlank hides whitespace-only locations too, so "   " shows no row.
        if (data.location.isNotBlank()) {
            ListItem(
                overlineText = HoldsPledgesAchComposables.locationLabel,
            ) {
                Text(data.location)
            }
        }
        ListItem(
            overlineText = HoldsPledgesAchComposables.reasonLabel,
        ) {
            Text(data.reason)
        }
        ListItem(
            overlineText = HoldsPledgesAchComposables.amountLabel,
        ) {
            Text(
                text = formatCurrency(data.amount),
                color = amountColors.amountColor(data.amount > BigDecimal.ZERO).value,
            )
        }
    }
}

/**
 * Only the pending ACH branch receives onDismissRequest, and PendingACHDetails calls it after a
 * successful early pay rather than on ordinary dismissal.
 */
@Composable
fun HoldsPledgesAchDetailScreen(
    data: HoldsPledgesAchData,
    modifier: Modifier = Modifier,
    onDismissRequest: (() -> Unit)? = null,
) {
    when (data) {
        is HoldsPledgesAchData.Hold -> HoldDetails(
            data = data.hold,
            modifier = modifier,
        )
        is HoldsPledgesAchData.Pledge -> PledgeDetails(
            data = data.pledge,
            modifier = modifier,
        )
        is HoldsPledgesAchData.PendingAch -> PendingACHDetails(
            data = data.pendingAch,
            modifier = modifier,
            onDismissRequest = onDismissRequest,
        )
    }
}

@Composable
fun PendingACHDetails(
    data: PendingACHData,
    modifier: Modifier = Modifier,
    /**
     * The [PendingACHData.debitCreditCode] only tells whether the amount is a debit or a credit;
     * when this is false, debit amounts are negated for display.
     */
    isAmountSigned: Boolean = false,
    colors: AmountColors = AmountDefaults.colors(),
    onDismissRequest: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // The key comes from data.hashCode(), so data values with equal hash codes get the same view
    // model instance from the owner's store. createViewModelParams hands the data to the view
    // model's Koin factory.
    val viewModel: InfinitePendingDetailViewModel = koinViewModel(
        key = data.hashCode().toString(),
        parameters = { createViewModelParams(data) },
    )

    // Collecting the dialog flow as state makes this composable recompose when the view model
    // opens or closes the confirm dialog.
    val dialog by viewModel.dialog.collectAsState()

    // Lowercasing with Locale.ROOT makes "DEBIT" and "Debit" match "debit" in any device locale.
    // Every other value, including an empty one, is treated as a credit.
    val normalizedDebitCreditCode = data.debitCreditCode.lowercase(Locale.ROOT)

    val isDebit = normalizedDebitCreditCode == "debit"

    // Example: a debit of 25.00 with isAmountSigned false displays as -25.00. With isAmountSigned
    // true it stays as given. A credit of 25.00 always stays 25.00.
    val amount = if (!isDebit || isAmountSigned) {
        data.amount
    } else {
        data.amount.negate()
    }

    // The disclosure's onDismiss passes an enabled flag, and confirmEarlyPay posts the early
    // deposit only when that flag is true.
    TortanixDisclosure(
        model = viewModel.getDisclosureModel(),
        onDismiss = { enabled ->
            confirmEarlyPay(viewModel, context, onDismissRequest, enabled)
        },
    ) {
        Column(
            modifier = modifier,
        ) {
            ListItem(
                overlineText = HoldsPledgesAchComposables.companyNameLabel,
            ) {
                Text(data.companyName)
            }
            ListItem(
                overlineText = HoldsPledgesAchComposables.effectiveDateLabel,
            ) {
                Text(data.effectiveDate.format(DateFormats.displayFormatter))
            }
            // The settlement date row appears only when a settlement date is present.
            data.settlementDate?.let {
                ListItem(
                    overlineText = HoldsPledgesAchComposables.settlementDateLabel,
                ) {
                    Text(it.format(DateFormats.displayFormatter))
                }
            }
            // A null or empty terminal location produces no row.
            data.terminalLocation?.takeIf { it.isNotEmpty() }?.let {
                ListItem(
                    overlineText = HoldsPledgesAchComposables.terminalLocationLabel,
                ) {
                    Text(it)
                }
            }
            // The terminal time is shown as the raw string with no formatting. It is hidden when
            // empty or equal to "000000".
            if (data.terminalTime.isNotEmpty() && data.terminalTime != "000000") {
                ListItem(
                    overlineText = HoldsPledgesAchComposables.terminalTimeLabel,
                ) {
                    Text(data.terminalTime)
                }
            }
            // The overline label is a translation key chosen from the same isDebit test that
            // decides the sign of the amount.
            val label = if (isDebit) "pendingACH.ach.debit" else "pendingACH.ach.credit"
            ListItem(
                overlineText = { Text(translate(label)) },
            ) {
                Text(
                    text = formatCurrency(amount),
                    color = colors.amountColor(amount > BigDecimal.ZERO).value,
                )
            }

            // Early pay button, shown only if the view model allows it
            if (viewModel.allowACHEarlyPay) {
                // When the view model reports a disclosure, the button opens it through the
                // TortanixDisclosure receiver, and the disclosure's dismissal then decides the
                // post. Otherwise it opens the confirm dialog directly.
                Button(
                    onClick = {
                        if (viewModel.hasDisclosure) {
                            this@TortanixDisclosure.show()
                        } else {
                            viewModel.showConfirmEarlyPayDialog()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Max)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .align(Alignment.CenterHorizontally),
                    content = HoldsPledgesAchComposables.singleOptInButton,
                )
            }
        }

        // Dialog handling
        if (dialog is InfinitePendingDetailViewModel.Dialog.ConfirmEarlyPay) {
            // Confirm starts the post and closes the dialog right away, without waiting. Its
            // outcome appears only as a toast, plus onDismissRequest on success. While
            // networkState is a Message, both buttons, back press and outside clicks are disabled,
            // so the dialog cannot be dismissed mid-request. The message text inserts the view
            // model's formatted earlyPostFee.
            AlertDialog(
                onDismissRequest = { viewModel.closeDialog() },
                confirmButton = {
                    TextButton(
                        onClick = {
                            viewModel.postDepositEarly(
                                { error -> showEarlyPayError(context, error) },
                                { showEarlyPaySuccess(onDismissRequest, context) },
                            )
                            viewModel.closeDialog()
                        },
                        enabled = viewModel.networkState !is ResultState.Message,
                        content = HoldsPledgesAchComposables.confirmButton,
                    )
                },
                dismissButton = {
                    TextButton(
                        onClick = { viewModel.closeDialog() },
                        enabled = viewModel.networkState !is ResultState.Message,
                        content = HoldsPledgesAchComposables.cancelButton,
                    )
                },
                title = HoldsPledgesAchComposables.confirmTitle,
                text = {
                    Text(
                        translate(
                            "ach-early-pay.single-opt-in.confirm.message",
                            formatCurrency(viewModel.getData().earlyPostFee),
                        ),
                    )
                },
                properties = DialogProperties(
                    dismissOnBackPress = viewModel.networkState !is ResultState.Message,
                    dismissOnClickOutside = viewModel.networkState !is ResultState.Message,
                ),
            )
        }

        // The overlay uses the same networkState check that locks the dialog, so a loading
        // indicator covers the content for the length of the request.
        if (viewModel.networkState is ResultState.Message) {
            LoadingIndicator(overlay = true)
        }
    }
}

/**
 * Shows loan number, pledge date, an optional release date and the original and current amounts.
 * Unlike HoldDetails, it does not scroll and its amounts are not colored.
 */
@Composable
fun PledgeDetails(
    data: PledgeData,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        ListItem(
            overlineText = HoldsPledgesAchComposables.loanNumberLabel,
        ) {
            Text(data.loanNumber)
        }
        ListItem(
            overlineText = HoldsPledgesAchComposables.actualDateLabel,
        ) {
            Text(data.initialPledgeDate.format(DateFormats.displayFormatter))
        }
        data.releaseDate?.let {
            ListItem(
                overlineText = HoldsPledgesAchComposables.pledgesReleaseDateLabel,
            ) {
                Text(it.format(DateFormats.displayFormatter))
            }
        }
        ListItem(
            overlineText = HoldsPledgesAchComposables.originalAmountLabel,
        ) {
            Text(formatCurrency(data.originalAmount))
        }
        ListItem(
            overlineText = HoldsPledgesAchComposables.currentAmountLabel,
        ) {
            Text(formatCurrency(data.currentAmount))
        }
    }
}

/**
 * Only hold and pendingACH are checked, and hold is tested first, so a transaction that has both
 * shows only the hold. One that has neither leaves the sheet empty. onDismissRequest closes the
 * sheet, while onEarlyPaySuccess becomes the pending ACH view's success callback.
 */
@Composable
fun PendingTransactionDetailScreen(
    transaction: PendingTransaction,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    /**
     * Passed on to [PendingACHDetails]; when false, debit amounts are negated for display.
     */
    isAmountSigned: Boolean = false,
    colors: AmountColors = AmountDefaults.colors(),
    onEarlyPaySuccess: (() -> Unit)? = null,
) {
    // The sheet is capped at 560dp tall. The caller's modifier goes to the inner detail view, not
    // to the sheet.
    AdaptiveSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier.heightIn(max = 560.dp),
    ) {
        when {
            transaction.hold != null -> HoldDetails(
                data = transaction.hold,
                modifier = modifier,
                amountColors = colors,
            )
            transaction.pendingACH != null -> PendingACHDetails(
                data = transaction.pendingACH,
                modifier = modifier,
                isAmountSigned = isAmountSigned,
                colors = colors,
                onDismissRequest = onEarlyPaySuccess,
            )
        }
    }
}

/**
 * Wraps the pending ACH data as the single parameter for the Koin view model factory.
 */
private fun createViewModelParams(data: PendingACHData): ParametersHolder = parametersOf(data)

/**
 * Called from the disclosure's dismissal. When enabled is false, nothing is posted and no toast is
 * shown.
 */
private fun confirmEarlyPay(
    model: InfinitePendingDetailViewModel,
    context: Context,
    onSuccess: (() -> Unit)?,
    enabled: Boolean,
) {
    if (enabled) {
        model.postDepositEarly(
            { error -> showEarlyPayError(context, error) },
            { showEarlyPaySuccess(onSuccess, context) },
        )
    }
}

/**
 * The toast text is the error's toString() output, not a translated message.
 */
private fun showEarlyPayError(
    context: Context,
    error: TortanixError,
) {
    context.showToast(error.toString())
}

/**
 * The success callback, when present, runs before the translated success toast. A null callback is
 * skipped, but the toast is still shown.
 */
private fun showEarlyPaySuccess(
    onSuccess: (() -> Unit)?,
    context: Context,
) {
    onSuccess?.invoke()
    context.showToast(translate("ach-early-pay.single-opt-in.success"))
}
