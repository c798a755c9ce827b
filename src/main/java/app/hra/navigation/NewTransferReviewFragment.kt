/*
 * Builds the review step of a new transfer in Compose. NewTransferReviewScreen reads the
 * TransfersViewModel state, taken from the transfers navigation graph's view model store, and
 * shows either an overlay or NewTransferReviewContent inside a TortanixDisclosure. The content
 * stacks an account card for each side, amount lines chosen by the loan payment option, and any
 * schedule lines. For Beyond and external transfers, submitting waits on a disclosure checkbox.
 * Checkbox and error state are created in the screen and passed down, and one submit lambda either
 * navigates to the success route or stores the failure for an error dialog.
 */
package app.hra.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import app.helpers.navigateWithOptions
import com.tortanix.android.networking.stores.disclosures.Disclosure
import ui.components.material.SheetController
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOptionType
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import com.tortanix.android.ui.transfers.create.model.ScheduledTransferInfo
import com.tortanix.android.ui.transfers.create.model.TransferAccountType
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import app.di.ResourceIds
import app.disclosure.TortanixDisclosure
import dates.DateFormats
import app.helpers.formatCurrency
import app.helpers.maskString
import ui.components.tortanixLine
import ui.components.TortanixOverlay
import org.koin.androidx.compose.koinViewModel
import java.time.format.DateTimeFormatter

@Composable
fun NewTransferReviewScreen(
    navController: NavController,
    model: TransfersViewModel =
        koinViewModel(viewModelStoreOwner = navController.getViewModelStoreOwner(ResourceIds.nav_graph_transfers))
) {
    val scaffoldState = rememberScaffoldState()
    Scaffold(scaffoldState = scaffoldState) { contentPadding ->
        //Disclosure
        val neoDisclosureViewModel = koinViewModel<NeoDisclosureViewModel>()

        // The state is collected with lifecycle awareness, so each new emission recomposes
        // everything below with the latest transferInProgress.
        val state by model.state.collectAsStateWithLifecycle()

        val fromAccount = state.transferInProgress.fromAccount
        val toAccount = state.transferInProgress.toAccount
        // These two states are remembered above the when, not inside the content. If loading or
        // processing swaps the content for the overlay, the checkbox choice and any pending error
        // are kept rather than reset.
        val agreeToDisclosureAccepted = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<TortanixError?>(null) }

        // Keyed on Unit, the effect runs once when the screen enters composition, using the
        // fromAccount read on that first composition. Later recompositions do not restart it. A
        // fee is requested only for a Beyond payment that has no feeGuid yet.
        LaunchedEffect(Unit) {
            if (fromAccount is TransferAccountType.BeyondPayment && fromAccount.feeGuid == null)
                model.calculateBeyondFee()
        }

        //region Layout
        when {
            // Loading and processing are checked first, so the overlay wins even when both
            // accounts are already set.
            state.loading || state.processing -> TortanixOverlay(isLoading = true)
            fromAccount == null || toAccount == null -> {
                TortanixOverlay(showIcon = true)
            }

            else -> {
                // The trailing lambda supplies the SheetController receiver that
                // NewTransferReviewContent is declared on.
                TortanixDisclosure(
                    neoDisclosureViewModel,
                    { },
                ) {
                    NewTransferReviewContent(contentPadding,
                        state,
                        fromAccount,
                        neoDisclosureViewModel,
                        toAccount,
                        model,
                        navController,
                        agreeToDisclosureAccepted,
                        error)
                }
            }
        }
    }
}

/**
 * Renders the given transfer account.
 */
@Composable
private fun ReviewTransferAccount(
    state: TransfersViewModel.State,
    type: TransferAccountType,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // Any subtype not matched below falls into the empty else branch and renders nothing. Only a
    // LocalAccount uses selected (to show its available balance) and takes its background colour
    // from the summary by account suffix.
    when (type) {
        is TransferAccountType.BeyondPayment -> {
            BeyondPaymentAccount(
                payment = type,
                description = translate("transfers.beyond.confirm.transferfrom.creditcard"),
                contentPadding = PaddingValues(horizontal = 12.dp)
            )
        }
        is TransferAccountType.CreditCard -> {
            CreditCardAccount(
                card = type,
                description = translate(
                    key = "transfers.modal.confirm.message.credit_card",
                    type.lastDigits.maskString()
                ),
                contentPadding = PaddingValues(horizontal = 12.dp)
            )
        }
        is TransferAccountType.ExternalAccount -> {
            ExternalAccount(account = type, contentPadding = PaddingValues(horizontal = 12.dp))
        }
        is TransferAccountType.LocalAccount -> {
            LocalAccount(
                account = type,
                showAvailable = selected,
                backgroundColor = state.summary.composeColorForSuffix(type.account.suffix),
                contentPadding = PaddingValues(horizontal = 12.dp)
            )
        }
        is TransferAccountType.OtherLocalAccount -> {
            OtherLocalAccount(
                account = type,
                description = translate("transfers.new_transfer.label.other"),
                contentPadding = PaddingValues(horizontal = 12.dp)
            )
        }
        else -> {}
    }
}

@Composable
private fun ReviewTransferAmount(
    state: TransfersViewModel.State,
    modifier: Modifier = Modifier
) {
    // Both accounts are read again from state, and the function returns early, drawing no lines at
    // all, if either is null.
    val fromAccount = state.transferInProgress.fromAccount ?: return
    val toAccount = state.transferInProgress.toAccount ?: return
    val paymentOption = state.transferInProgress.paymentOption

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Matching on paymentOption?.type sends a missing payment option to the else branch. There
        // the plain transfer amount is shown instead of an option amount.
        when (paymentOption?.type) {
            // Only the extra principal is listed, and the column stays empty when extraAmount is
            // null.
            LoanPaymentOptionType.PRINCIPAL_ONLY -> {
                state.transferInProgress.extraAmount?.let {
                    tortanixLine(
                        caption = translate("transfers.new_transfer.payment_input.principal.label"),
                        captionText = formatCurrency(it)
                    )
                }
            }
            LoanPaymentOptionType.SCHEDULED_AMOUNT_WITH_PRINCIPAL -> {
                // A due date is shown only when the destination is a LocalAccount whose account
                // has a dueDate. Otherwise text is null and the line carries just the caption and
                // amount.
                val dueDate =
                    (toAccount as? TransferAccountType.LocalAccount)?.account?.dueDate?.format(
                        DateFormats.displayDate
                    )
                // This case uses the fixed SCHEDULED_AMOUNT caption key, not one built from its
                // own type name. Any extra principal then follows on its own line.
                tortanixLine(
                    caption = translate("mobile.transfers.payment-option.SCHEDULED_AMOUNT"),
                    captionText = formatCurrency(paymentOption.amount),
                    text = dueDate?.let {
                        translate(
                            key = "mobile.transfers.payment-option.amount-due",
                            formatCurrency(paymentOption.amount),
                            it
                        )
                    }
                )

                state.transferInProgress.extraAmount?.let {
                    tortanixLine(
                        caption = translate("transfers.new_transfer.payment_input.principal.label"),
                        captionText = formatCurrency(it)
                    )
                }
            }
            LoanPaymentOptionType.SCHEDULED_AMOUNT -> {
                // The caption key is built from the enum name, so SCHEDULED_AMOUNT looks up
                // "mobile.transfers.payment-option.SCHEDULED_AMOUNT". The same pattern is used for
                // PAST_DUE, STATEMENT_BALANCE and PAYOFF below.
                tortanixLine(
                    caption = translate("mobile.transfers.payment-option.${paymentOption.type}"),
                    captionText = formatCurrency(paymentOption.amount)
                )
            }
            LoanPaymentOptionType.PAST_DUE -> {
                tortanixLine(
                    caption = translate("mobile.transfers.payment-option.${paymentOption.type}"),
                    captionText = formatCurrency(paymentOption.amount)
                )
            }
            LoanPaymentOptionType.STATEMENT_BALANCE -> {
                tortanixLine(
                    caption = translate("mobile.transfers.payment-option.${paymentOption.type}"),
                    captionText = formatCurrency(paymentOption.amount)
                )
            }
            LoanPaymentOptionType.PAYOFF -> {
                tortanixLine(
                    caption = translate("mobile.transfers.payment-option.${paymentOption.type}"),
                    captionText = formatCurrency(paymentOption.amount)
                )
            }
            else -> {
                // Fee lines appear only when the source is a BeyondPayment with feeInfo present.
                // With a null feeInfo, only the amount line is drawn.
                tortanixLine(
                    caption = translate("transfers.new_transfer.payment_input.label"),
                    captionText = formatCurrency(state.transferInProgress.amount)
                )
                (fromAccount as? TransferAccountType.BeyondPayment)?.feeInfo?.let { feeInfo ->
                    val feeAccountName = if (feeInfo.chargeFeeToCard)
                        "the credit card"
                    else
                        feeInfo.feeAccountSuffix?.suffixDescription.toString()

                    tortanixLine(
                        caption = translate("transfers.beyond.confirm.feechargeto",
                            feeAccountName),
                        captionText = formatCurrency(feeInfo.amount)
                    )

                    // A total is shown only when the fee is charged to the card. For an amount of
                    // 100 and a fee of 3, the total line shows formatCurrency of 103. When the fee
                    // goes to another account, no total line appears.
                    if (feeInfo.chargeFeeToCard) {
                        val total = state.transferInProgress.amount.plus(feeInfo.amount)
                        tortanixLine(
                            caption = translate("transfers.beyond.confirm.total"),
                            captionText = formatCurrency(total)
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ReviewTransferScheduledInfo(info: ScheduledTransferInfo, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The date uses the pattern three-letter month, two-digit day and four-digit year. Since
        // ofPattern is called without a locale, the month name follows the JVM default locale.
        tortanixLine(
            caption = translate("transfers.scheduled.datepicker.label"),
            captionText = info.transferDate.format(DateTimeFormatter.ofPattern("MMM dd, yyyy"))
        )
        // The frequency's i18n value is itself a translation key, passed through translate.
        tortanixLine(
            caption = translate("transfers.scheduled.how-often"),
            captionText = translate(info.frequency.i18n)
        )
    }
}

/**
 * The review body: both accounts, the amount lines, the schedule, and for a Beyond payment or an
 * external (ACH) transfer the disclosure, which must be accepted before submitting. An external
 * transfer is confirmed in a dialog first. On success the transfer success screen follows; a
 * failed submit shows an error dialog.
 */
@Composable
private fun SheetController.NewTransferReviewContent(
    contentPadding: PaddingValues,
    state: TransfersViewModel.State,
    fromAccount: TransferAccountType,
    neoDisclosureViewModel: NeoDisclosureViewModel,
    toAccount: TransferAccountType,
    model: TransfersViewModel,
    navController: NavController,
    agreeToDisclosureAccepted: MutableState<Boolean>,
    error: MutableState<TortanixError?>,
) {
    // A transfer needs the disclosure when the source is a Beyond payment, or when either side is
    // an external account.
    val isBeyond = fromAccount is TransferAccountType.BeyondPayment
    val isExternal = fromAccount is TransferAccountType.ExternalAccount || toAccount is TransferAccountType.ExternalAccount
    val needsDisclosure = isBeyond || isExternal
    // Unlike the hoisted states, this flag is remembered inside the content. It resets to false
    // whenever the content leaves composition.
    var showAchDialog by remember { mutableStateOf(false) }
    // This one lambda is shared by the submit button and the ACH dialog's confirm button. A
    // failure sets error, which opens the dialog at the end of this function, and a success
    // navigates to the success route.
    val submit = {
        model.submitTransfer(
            onError = { error.value = it },
            onSuccess = { navController.navigateWithOptions(TransferRoutes.successRoute()) },
        )
    }

    // Padding is applied first from the Scaffold and then vertically, before verticalScroll. This
    // lets the whole review scroll inside the padded area.
    Column(
        Modifier.padding(contentPadding).padding(vertical = 12.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The source card is passed selected = true and the destination false. So only a local
        // source account shows its available balance.
        ReviewTransferAccount(state, fromAccount, true)
        ReviewTransferAccount(state, toAccount, false)
        ReviewTransferAmount(state, Modifier.padding(horizontal = 12.dp))
        state.transferInProgress.scheduledTransferInfo?.let {
            ReviewTransferScheduledInfo(it, Modifier.padding(horizontal = 12.dp))
        }
        // The checkbox writes the hoisted state directly, and the submit button's enabled flag
        // reads that same value.
        if (needsDisclosure) {
            Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = agreeToDisclosureAccepted.value,
                    onCheckedChange = { agreeToDisclosureAccepted.value = it },
                )
                // Beyond payments load the BeyondPayments disclosure, and every other case here
                // loads Ach. The load is started before show() on the receiver SheetController, so
                // the chosen disclosure is requested before the sheet is shown.
                TextButton(
                    onClick = {
                        neoDisclosureViewModel.loadDisclosure(if (isBeyond) Disclosure.BeyondPayments else Disclosure.Ach)
                        show()
                    },
                    content = if (isBeyond) NewTransferReviewComposables.viewDisclosureButton else NewTransferReviewComposables.achDisclosureButton,
                )
            }
        }
        // An external transfer only opens the confirmation dialog on click, and submit runs from
        // that dialog's confirm button. Any other transfer submits at once. When a disclosure is
        // needed, the button stays disabled until the checkbox is ticked.
        Button(
            onClick = { if (isExternal) showAchDialog = true else submit() },
            modifier = Modifier.padding(horizontal = 12.dp).fillMaxWidth(),
            enabled = !needsDisclosure || agreeToDisclosureAccepted.value,
            content = NewTransferReviewComposables.submitButton,
        )
    }

    if (showAchDialog) {
        // Confirm clears the flag before calling submit, so the dialog closes at once. Dismissing
        // or cancelling only clears the flag.
        AlertDialog(
            onDismissRequest = { showAchDialog = false },
            title = NewTransferReviewComposables.achTitle,
            text = NewTransferReviewComposables.achMessage,
            confirmButton = {
                TextButton(
                    onClick = {
                        showAchDialog = false
                        submit()
                    },
                    content = NewTransferReviewComposables.submitDialogButton,
                )
            },
            dismissButton = {
                TextButton(onClick = { showAchDialog = false }, content = NewTransferReviewComposables.cancelButton)
            },
        )
    }

    // The dialog shows whenever error holds a value. Both dismissing it and pressing OK set error
    // back to null, which removes the dialog; the error text comes from ErrorTextContent.
    error.value?.let {
        AlertDialog(
            onDismissRequest = { error.value = null },
            title = NewTransferReviewComposables.submitErrorMessage,
            text = { ErrorTextContent(it).renderContent() },
            confirmButton = {
                TextButton(onClick = { error.value = null }, content = NewTransferReviewComposables.okButton)
            },
        )
    }
}
