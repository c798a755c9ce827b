/*
 * Builds the first step of a new transfer. The user picks source and destination accounts, types
 * card digits or another account's details when the destination needs them, chooses a loan payment
 * option where one is offered, and enters amounts. NewTransferFragment hosts NewTransferScreen in
 * a ComposeView, and the screen works on a TransfersViewModel scoped to the transfers navigation
 * graph, so later steps see the same model. Typed values go onto the model's mutable properties,
 * while picks go through pickFromAccount, pickToAccount and setPaymentOption. Continue commits the
 * typed values with the set...Info calls before navigating.
 */
package com.tortanix.android.ui.transfers.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tortanix.android.config.app.translate
import theme.setTortanixContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOption
import com.tortanix.android.networking.stores.transfers.model.LoanPaymentOptionType
import com.tortanix.android.ui.transfers.create.model.TransferAccountType
import com.tortanix.android.ui.transfers.create.model.toTransferAccountType
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import ui.components.material.OutlinedTextFieldWithError
import ui.text.amountVisualTransformation
import app.helpers.navigateWithOptions
import app.hra.navigation.PaymentOption
import app.hra.navigation.TransferNavigation
import org.koin.androidx.compose.koinViewModel
import app.ui.preference.SelectionPreference
import com.tortanix.android.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Fragment wrapper only: it titles the action bar, then hands its NavController to
 * NewTransferScreen inside a ComposeView.
 */
class NewTransferFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val activity = activity as AppCompatActivity
        (activity.supportActionBar)?.title = translate("transfers.new_transfer.title")

        return ComposeView(requireContext()).apply {
            setTortanixContent {
                NewTransferScreen(findNavController())
            }
        }
    }
}

/**
 * Single field for the trailing card digits. Each edit keeps the digits before the first
 * non-digit, then only the last lastDigitsRequired of them: with 4 required, typing "123456"
 * reports "3456" and "12a34" reports "12". The field shows an error until the text passed back in
 * has exactly the required length.
 */
@Composable
private fun CreditCardInput(text: String, lastDigitsRequired: Int, modifier: Modifier = Modifier, onInput: (String) -> Unit) {
    Column(modifier) {
        OutlinedTextFieldWithError(
            value = text,
            onValueChange = { input ->
                val lastDigits = input.takeWhile { it.isDigit() }.takeLast(lastDigitsRequired)
                onInput(lastDigits)
            },
            modifier = Modifier.padding(horizontal = 12.dp).fillMaxWidth(),
            isError = text.length != lastDigitsRequired,
            label = { Text(translate("transfers.local.credit_card.number", lastDigitsRequired)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            singleLine = true
        )
    }
}

/**
 * Shows the loan payment option selector, when the destination offers one, and the amount fields
 * in cents. Field text lives in local state seeded once from amount and extraAmount, so later
 * changes to those parameters do not rewrite it. Each edit is parsed and reported up as a
 * BigDecimal with scale 2. Option types other than null, SPECIFY_AMOUNT,
 * SCHEDULED_AMOUNT_WITH_PRINCIPAL and PRINCIPAL_ONLY show neither field.
 */
@Composable
private fun TransferAmount(type: TransferAccountType?, amount: BigDecimal, onAmountChange: (BigDecimal) -> Unit, enabled: Boolean, modifier: Modifier = Modifier, option: LoanPaymentOption? = null, onOptionPicked: (LoanPaymentOption?) -> Unit = {}, extraAmount: BigDecimal = BigDecimal.ZERO, onExtraAmountChange: (BigDecimal) -> Unit = {}) {
    // The payment option decides which of the two amount fields is shown
    val showAmount = when (option?.type) {
        // No option picked counts the same as SPECIFY_AMOUNT, so a transfer without options still
        // gets the main amount field.
        null, LoanPaymentOptionType.SPECIFY_AMOUNT -> true
        else -> false
    }
    val showExtraAmount = when (option?.type) {
        // Only these two types show the extra amount field; NewTransferScreen's amountValid checks
        // extraAmount for the same two types.
        LoanPaymentOptionType.SCHEDULED_AMOUNT_WITH_PRINCIPAL, LoanPaymentOptionType.PRINCIPAL_ONLY -> true
        else -> false
    }
    // The fields hold the amount in cents, as digits only
    val amountText = amount.movePointRight(2)?.toPlainString() ?: ""
    // Same conversion as amountText: 12.34 gives "1234", and BigDecimal.ZERO gives "0".
    val extraAmountText = extraAmount.movePointRight(2)?.toPlainString() ?: ""
    // remember has no key, so the text is seeded only on first composition, with the cursor after
    // the last digit; after that, only onValueChange or an option pick changes it.
    var amountField by remember { mutableStateOf(TextFieldValue(amountText, TextRange(amountText.length))) }
    var extraAmountField by remember { mutableStateOf(TextFieldValue(extraAmountText, TextRange(extraAmountText.length))) }
    val focusManager = LocalFocusManager.current
    val imeController = LocalSoftwareKeyboardController.current

    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The selector appears only for a LocalAccount destination that has at least one payment
        // option.
        if (type is TransferAccountType.LocalAccount && type.account.paymentOptions.isNotEmpty()) {
            SelectionPreference(
                option,
                type.account.paymentOptions,
                {
                    Box(Modifier.padding(4.dp).weight(1f)) {
                        PaymentOption(type, it!!)
                    }
                },
                { Text(translate("transfers.local.payment_options.title")) },
                summary = if (option == null) {
                    { Text(translate("transfers.local.payment_options.placeholder")) }
                } else {
                    { PaymentOption(type, option, Modifier.padding(start = 4.dp)) }
                },
                contentPadding = PaddingValues(12.dp)
            ) {
                // A new pick clears both field texts, so digits typed for the previous option do
                // not show against the new one; the caller then resets the stored amounts to zero.
                amountField = amountField.copy(text = "")
                extraAmountField = extraAmountField.copy(text = "")
                onOptionPicked(it)
            }
        }
        if (showAmount) {
            // Validity comes from the field text, not from the amount parameter: an empty field
            // parses to zero and shows the error.
            val currentAmount = amountField.text.toBigDecimalOrNull()?.movePointLeft(2)?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
            // Each edit keeps the leading digits and drops leading zeros before treating them as
            // cents: "00150" becomes "150" and reports 1.50. Because zeros are trimmed, newAmount
            // is zero only when cleaned is empty, and then the cursor goes to position 0;
            // otherwise the typed selection is kept. Done clears focus and hides the keyboard, and
            // it replaces Next when no extra amount field follows.
            OutlinedTextFieldWithError(
                value = amountField,
                onValueChange = { newValue ->
                    val cleaned = newValue.text.takeWhile { it.isDigit() }.trimStart('0')
                    val newAmount = cleaned.toBigDecimalOrNull()?.movePointLeft(2)?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
                    onAmountChange(newAmount)
                    amountField = newValue.copy(
                        text = cleaned,
                        selection = if (newAmount == BigDecimal.ZERO) TextRange(cleaned.length, cleaned.length) else newValue.selection
                    )
                },
                modifier = Modifier.padding(horizontal = 12.dp).fillMaxWidth(),
                enabled = enabled,
                isError = currentAmount <= BigDecimal.ZERO,
                label = { Text(translate("transfers.local.payment_options.custom_amount")) },
                leadingIcon = { Text("$") },
                visualTransformation = amountVisualTransformation(2, true),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = if (showExtraAmount) ImeAction.Next else ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    imeController?.hide()
                }),
                singleLine = true
            )
        }
        if (showExtraAmount) {
            // Mirrors the main amount field, but writes to extraAmountField and
            // onExtraAmountChange, and always ends with Done because it is the last field.
            val currentExtraAmount = extraAmountField.text.toBigDecimalOrNull()?.movePointLeft(2)?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
            OutlinedTextFieldWithError(
                value = extraAmountField,
                onValueChange = { newValue ->
                    val cleaned = newValue.text.takeWhile { it.isDigit() }.trimStart('0')
                    val newAmount = cleaned.toBigDecimalOrNull()?.movePointLeft(2)?.setScale(2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
                    onExtraAmountChange(newAmount)
                    extraAmountField = newValue.copy(
                        text = cleaned,
                        selection = if (newAmount == BigDecimal.ZERO) TextRange(cleaned.length, cleaned.length) else newValue.selection
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                isError = currentExtraAmount <= BigDecimal.ZERO,
                label = { Text(translate("transfers.local.payment_options.extra_amount")) },
                leadingIcon = { Text("$") },
                visualTransformation = amountVisualTransformation(2, true),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    imeController?.hide()
                }),
                singleLine = true
            )
        }
    }
}

/**
 * Fields for a destination given by account number. The account and sub-account keep only the
 * digits before the first non-digit, while the last name passes through unfiltered. Each field
 * shows an error while blank, and the last-name field is left out entirely when lastNameRequired
 * is false.
 */
@Composable
private fun OtherLocalAccountInput(text: String, onTextChange: (String) -> Unit, subAccount: String, onSubAccountChange: (String) -> Unit, modifier: Modifier = Modifier, lastNameRequired: Boolean = true, name: String = "", onNameChange: (String) -> Unit = {}) {
    Column(modifier) {
        OutlinedTextFieldWithError(
            value = text,
            onValueChange = { input ->
                onTextChange(input.takeWhile { it.isDigit() })
            },
            modifier = Modifier.padding(horizontal = 12.dp).fillMaxWidth(),
            label = { Text(translate("transfers.local.other_account.number")) },
            isError = text.isBlank(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            singleLine = true
        )
        OutlinedTextFieldWithError(
            value = subAccount,
            onValueChange = { input ->
                onSubAccountChange(input.takeWhile { it.isDigit() })
            },
            modifier = Modifier.padding(horizontal = 12.dp).fillMaxWidth(),
            label = { Text(translate("transfers.local.other_account.sub_account")) },
            isError = subAccount.isBlank(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            singleLine = true
        )
        if (lastNameRequired) {
            OutlinedTextFieldWithError(
                value = name,
                onValueChange = onNameChange,
                modifier = Modifier.padding(horizontal = 12.dp).fillMaxWidth(),
                label = { Text(translate("transfers.local.other_account.last_name")) },
                isError = name.isBlank(),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                singleLine = true
            )
        }
    }
}

/**
 * Koin resolves the default model against the back-stack entry of nav_graph_transfers, so every
 * screen scoped the same way shares one TransfersViewModel. getBackStackEntry throws
 * IllegalArgumentException if that graph is not on the back stack.
 */
@Composable
fun NewTransferScreen(
    navController: NavController,
    model: TransfersViewModel = koinViewModel(viewModelStoreOwner = navController.getBackStackEntry(R.id.nav_graph_transfers))
) {
    // Collection pauses while the lifecycle is below STARTED; each new state recomposes the
    // screen.
    val state by model.state.collectAsStateWithLifecycle()
    val scaffoldState = rememberScaffoldState()
    Scaffold(scaffoldState = scaffoldState) { contentPadding ->
        Column(Modifier.padding(contentPadding).padding(12.dp).verticalScroll(rememberScrollState())) {
            // Falls back to 4 digits when the inquiry gives no count; the same value drives the
            // card field and accountInfoValid.
            val lastDigitsRequired = state.transferInquiry.creditCardOptions.lastDigitsRequired ?: 4
            // Continue, and the amount fields through enabled, wait until both accounts are
            // picked.
            val accountsSelected by derivedStateOf {
                state.transferInProgress.fromAccount != null && state.transferInProgress.toAccount != null
            }
            // Only destinations that need typed details can fail. A credit card needs exactly
            // lastDigitsRequired digits, and another local account needs an account, a sub-account
            // and, when the inquiry requires it, a last name. Every other destination passes.
            val accountInfoValid by derivedStateOf {
                when (state.transferInProgress.toAccount) {
                    is TransferAccountType.CreditCard -> model.lastDigits.length == lastDigitsRequired
                    is TransferAccountType.OtherLocalAccount -> model.otherAccount.isNotBlank() &&
                        model.otherSubAccount.isNotBlank() &&
                        (!state.transferInquiry.otherAccountOptions.lastNameRequired || model.otherAccountName.isNotBlank())
                    else -> true
                }
            }
            // Follows the field TransferAmount shows: no option or SPECIFY_AMOUNT needs amount
            // above zero, the two principal options need extraAmount above zero, and any other
            // option needs no typed amount.
            val amountValid by derivedStateOf {
                when (state.transferInProgress.paymentOption?.type) {
                    null, LoanPaymentOptionType.SPECIFY_AMOUNT -> model.amount > BigDecimal.ZERO
                    LoanPaymentOptionType.SCHEDULED_AMOUNT_WITH_PRINCIPAL -> model.extraAmount > BigDecimal.ZERO
                    LoanPaymentOptionType.PRINCIPAL_ONLY -> model.extraAmount > BigDecimal.ZERO
                    else -> true
                }
            }

            // Source picker; the local and external inquiry lists are converted to
            // TransferAccountType before they are passed in.
            TransferAccountPicker(
                state,
                state.transferInProgress.fromAccount,
                state.transferInquiry.localTransferFromAccounts.map { it.toTransferAccountType() },
                state.transferInquiry.externalTransferFromAccounts.map { it.toTransferAccountType() },
                { Text(translate("transfers.local.from_account")) },
                true,
                Modifier.padding(bottom = 4.dp)
            ) {
                // Picking either account first clears every typed destination detail, so card
                // digits or account numbers entered for an earlier pick cannot reach
                // setCreditCardInfo or setOtherAccountInfo. Typed amounts are kept.
                model.lastDigits = ""
                model.otherAccount = ""
                model.otherSubAccount = ""
                model.otherAccountName = ""
                model.pickFromAccount(it)
            }
            TransferAccountPicker(
                state,
                state.transferInProgress.toAccount,
                state.transferInquiry.localTransferToAccounts.map { it.toTransferAccountType() },
                state.transferInquiry.externalTransferToAccounts.map { it.toTransferAccountType() },
                { Text(translate("transfers.local.to_account")) },
                false,
                Modifier.padding(top = 4.dp, bottom = 8.dp)
            ) {
                // Same reset as the source picker, done before pickToAccount stores the new
                // destination.
                model.lastDigits = ""
                model.otherAccount = ""
                model.otherSubAccount = ""
                model.otherAccountName = ""
                model.pickToAccount(it)
            }

            // Extra inputs depend on the destination type; other types need none.
            when (state.transferInProgress.toAccount) {
                is TransferAccountType.CreditCard -> {
                    Box(Modifier.padding(top = 4.dp, bottom = 8.dp)) {
                        CreditCardInput(
                            model.lastDigits,
                            lastDigitsRequired,
                            Modifier.widthIn(max = 448.dp).fillMaxWidth()
                        ) { input ->
                            model.lastDigits = input.takeWhile { it.isDigit() }
                        }
                    }
                }
                is TransferAccountType.OtherLocalAccount -> {
                    Box(Modifier.padding(top = 4.dp, bottom = 8.dp)) {
                        // lastNameRequired from the inquiry both hides the name field here and
                        // relaxes the check in accountInfoValid.
                        OtherLocalAccountInput(
                            text = model.otherAccount,
                            onTextChange = { model.otherAccount = it },
                            subAccount = model.otherSubAccount,
                            onSubAccountChange = { model.otherSubAccount = it },
                            modifier = Modifier.widthIn(max = 448.dp).fillMaxWidth(),
                            lastNameRequired = state.transferInquiry.otherAccountOptions.lastNameRequired,
                            name = model.otherAccountName,
                            onNameChange = { model.otherAccountName = it }
                        )
                    }
                }
                else -> {}
            }

            Box(Modifier.padding(top = 4.dp, bottom = 8.dp)) {
                // Amount entry stays disabled until both accounts are picked. A new payment option
                // zeroes both stored amounts before setPaymentOption runs, matching the field
                // clearing inside TransferAmount.
                TransferAmount(
                    type = state.transferInProgress.toAccount,
                    amount = model.amount,
                    onAmountChange = { model.amount = it },
                    enabled = accountsSelected,
                    modifier = Modifier.widthIn(max = 448.dp).fillMaxWidth(),
                    option = state.transferInProgress.paymentOption,
                    onOptionPicked = {
                        val zero = BigDecimal.ZERO
                        model.amount = zero
                        model.extraAmount = zero
                        model.setPaymentOption(it)
                    },
                    extraAmount = model.extraAmount,
                    onExtraAmountChange = { model.extraAmount = it }
                )
            }

            // Continue commits the typed values in order: card digits, other-account details, then
            // amounts. extraAmount is sent as null unless it is above zero, so 0 gives null and
            // 2.50 stays 2.50. All three setters run whatever the destination type, so cleared
            // values such as an empty lastDigits are committed too.
            Button(
                onClick = {
                    model.setCreditCardInfo(model.lastDigits)
                    model.setOtherAccountInfo(model.otherAccount, model.otherSubAccount, model.otherAccountName)
                    val amount = model.amount
                    val extraAmount = model.extraAmount
                    model.setAmountInfo(amount, if (extraAmount > BigDecimal.ZERO) extraAmount else null)
                    if (state.transferInProgress.fromAccount is TransferAccountType.BeyondPayment) {
                        // A BeyondPayment source goes to the Beyond input step, and every other
                        // source goes straight to the details step; the check reads the state
                        // captured at this composition.
                        navController.navigateWithOptions(TransferNavigation.toBeyondTransferInput())
                    } else {
                        navController.navigateWithOptions(TransferNavigation.toNewDetails())
                    }
                },
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .widthIn(max = 448.dp)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                enabled = accountsSelected && accountInfoValid && amountValid
            ) {
                Text(translate("transfers.local.continue"))
            }
        }
    }
}
