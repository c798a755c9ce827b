/*
 * Reads the account and any open dialog from the edit view model's state flow, and sends every
 * account action through the manage-accounts view model, with editModel::handleError for failures.
 * Verify, convert and delete end the sheet, while a rename keeps it open and updates the account
 * in place. Which dialog shows is decided by state.dialog, which the edit view model opens and
 * clears. Error events end up as text at the bottom of the column.
 */
package app.transfers.externalaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.transfers.model.ExternalAccountStatus
import com.tortanix.android.ui.summary.ErrorEventEffect
import com.tortanix.android.ui.transfers.external.account.model.EditExternalAccountViewModel
import com.tortanix.android.ui.transfers.external.account.model.ManageExternalAccountsViewModel
import com.tortanix.android.ui.transfers.model.TransfersViewModel
import kotlinx.coroutines.launch
import ui.components.material.OutlinedTextFieldWithError

/**
 * Body of the edit sheet of one external account: rename it, verify the two micro-deposits of an
 * unverified or pending account, convert a debit-only account, or delete it (after a
 * confirmation). Changes refresh the transfer inquiry, whose external account lists they alter.
 */
@Composable
fun EditExternalAccountScreen(
    navController: NavController,
    editModel: EditExternalAccountViewModel,
    model: ManageExternalAccountsViewModel,
    transfersModel: TransfersViewModel,
    dismissDialog: () -> Unit,
) {
    // Collected only while the lifecycle is at least started, so the screen reflects the latest
    // account and dialog.
    val state by editModel.state.collectAsStateWithLifecycle()
    val account = state.account
    val scope = rememberCoroutineScope()
    // Keyed on the account id: another account resets the field, while a rename that keeps the id
    // keeps the typed text.
    var description by remember(account.id) { mutableStateOf(account.description) }
    var error by remember { mutableStateOf<String?>(null) }
    // Passed to verify, convert and delete: the inquiry refresh comes first, then the sheet
    // closes.
    val onChanged = {
        transfersModel.refreshInquiry()
        dismissDialog()
    }

    // An error event's toString() is stored in error and shown under the buttons; consumeError is
    // passed along with it.
    ErrorEventEffect(state.error, editModel::consumeError) { error = it.toString() }

    Column(
        Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Blank text is flagged as an error, and saving happens only on the keyboard's Done
        // action.
        OutlinedTextFieldWithError(
            value = description,
            onValueChange = { description = it },
            modifier = Modifier.fillMaxWidth(),
            isError = description.isBlank(),
            label = { Text(translate("externalAccounts.account.description")) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                if (description.isNotBlank() && description != account.description) {
                    // The scope belongs to this screen, so the launched rename is cancelled if the
                    // screen leaves composition.
                    scope.launch {
                        model.editAccountDescription(account, description, editModel::handleError) {
                            // A non-null account passed back replaces the one in state; with null
                            // the old one stays, yet the inquiry is still refreshed.
                            it?.let(editModel::updateAccount)
                            transfersModel.refreshInquiry()
                        }
                    }
                }
            }),
        )

        // Deposit fields and the verify button appear only for unverified or pending accounts.
        if (account.status == ExternalAccountStatus.UNVERIFIED || account.status == ExternalAccountStatus.PENDING) {
            // The deposit text lives in the edit view model, not in remembered state.
            OutlinedTextFieldWithError(
                value = editModel.firstDeposit,
                onValueChange = { editModel.firstDeposit = it },
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletonsEditExternalAccountScreen.verifyAmount1Text,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
            )
            OutlinedTextFieldWithError(
                value = editModel.secondDeposit,
                onValueChange = { editModel.secondDeposit = it },
                modifier = Modifier.fillMaxWidth(),
                label = ComposableSingletonsEditExternalAccountScreen.verifyAmount2Text,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Done),
            )
            // Parsed on each composition: blank or malformed text such as "0.1.2" gives null,
            // while "0.12" gives 0.12.
            val first = editModel.firstDeposit.toBigDecimalOrNull()
            val second = editModel.secondDeposit.toBigDecimalOrNull()
            // Enabled only when both amounts parse, which the non-null assertions in onClick
            // depend on.
            Button(
                onClick = { model.verifyAccount(account, first!!, second!!, editModel::handleError, onChanged) },
                modifier = Modifier.fillMaxWidth(),
                enabled = first != null && second != null,
                content = ComposableSingletonsEditExternalAccountScreen.verifyButton,
            )
        }

        // Debit-only accounts get a single button that calls upgradeDebitOnlyAccount.
        if (account.status == ExternalAccountStatus.DEBIT_ONLY) {
            Button(
                onClick = { model.upgradeDebitOnlyAccount(account, editModel::handleError, onChanged) },
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletonsEditExternalAccountScreen.debitOnlyVerifyText,
            )
        }

        // Delete acts only after confirmation: this button just asks the edit view model to open
        // the confirm dialog.
        OutlinedButton(
            onClick = editModel::showConfirmDelete,
            modifier = Modifier.fillMaxWidth(),
            content = ComposableSingletonsEditExternalAccountScreen.deleteAccountButton,
        )

        error?.let { Text(it) }
    }

    when (val dialog = state.dialog) {
        // The dialog is closed before the delete starts, and deleteAccount gets onChanged, which
        // refreshes the inquiry and closes the sheet.
        EditExternalAccountViewModel.Dialog.ConfirmDelete -> AlertDialog(
            onDismissRequest = editModel::dismissDialog,
            title = ComposableSingletonsEditExternalAccountScreen.deleteConfirmTitle,
            text = ComposableSingletonsEditExternalAccountScreen.deleteConfirmContent,
            confirmButton = {
                TextButton(
                    onClick = {
                        editModel.dismissDialog()
                        model.deleteAccount(account, editModel::handleError, onChanged)
                    },
                    content = ComposableSingletonsEditExternalAccountScreen.deleteButton,
                )
            },
            dismissButton = {
                TextButton(onClick = editModel::dismissDialog, content = ComposableSingletonsEditExternalAccountScreen.cancelButton)
            },
        )
        is EditExternalAccountViewModel.Dialog.SuccessDialog -> AlertDialog(
            onDismissRequest = editModel::dismissDialog,
            title = { Text(dialog.title) },
            text = { Text(dialog.message) },
            confirmButton = {
                TextButton(onClick = editModel::dismissDialog, content = ComposableSingletonsEditExternalAccountScreen.okButton)
            },
        )
        // When there is no dialog in state, nothing is drawn over the form.
        null -> {}
    }
}
