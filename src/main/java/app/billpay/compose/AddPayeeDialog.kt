/*
 * Collects a new bill-pay payee in a full-screen dialog and hands the entered values to the
 * caller's savePayee callback. Each field is backed by its own remembered mutable state. Two
 * derivedStateOf values combine that state: one checks the payee section, and one checks the whole
 * form together with the caller's saveJob. The address section appears only after the payee
 * section passes its check, and Save stays disabled until the whole form passes. Dismissing the
 * dialog, or tapping the navigation icon, calls discardPayee.
 */
package app.billpay.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.preference.SelectionPreference
import com.tortanix.android.config.app.translate
import components.headers.ThinHeader
import formatting.VisualTransformations
import kotlinx.coroutines.Job
import region.UsState
import region.UsStateGroup
import ui.components.material.FullScreenDialog
import ui.components.material.FullScreenDialogState
import ui.components.material.drawOutlinedTextField
import ui.components.material.OutlinedTextFieldWithError

@Composable
fun AddPayeeDialog(
    dialogState: FullScreenDialogState,
    saveJob: Job?,
    discardPayee: () -> Unit,
    savePayee: (String, String, String, String, String, String, String, UsState, String) -> Unit,
) {
    // All field state lives here, outside the AnimatedVisibility block, so address values survive
    // while that block is hidden.
    val payeeName = remember { mutableStateOf("") }
    // Backs the field that uses the nickname label. It takes no part in validation and is passed
    // to savePayee as the second argument.
    val accountNumber = remember { mutableStateOf("") }
    // Backs the field that uses the account label. isPayeeFormValid checks it as accountNumber,
    // and savePayee receives it as the third argument.
    val confirmAccount = remember { mutableStateOf("") }
    // Only compared against confirmAccount, which it must equal for the payee section to be valid.
    val confirmAccountNumber = remember { mutableStateOf("") }
    val phoneNumber = remember { mutableStateOf("") }
    // Reading the four values inside derivedStateOf subscribes to them. The result is recomputed
    // when one of them changes, and readers recompose only when the Boolean flips.
    val payeeFormValid = remember {
        derivedStateOf {
            isPayeeFormValid(
                payeeName = payeeName.value,
                accountNumber = confirmAccount.value,
                confirmAccountNumber = confirmAccountNumber.value,
                phoneNumber = phoneNumber.value
            )
        }
    }

    val addressLine1 = remember { mutableStateOf("") }
    val addressLine2 = remember { mutableStateOf("") }
    val cityName = remember { mutableStateOf("") }
    // Starts as UsState.Unknown, which isFormValid rejects, so a state must be picked before
    // saving.
    val stateName = remember { mutableStateOf(UsState.Unknown) }
    val zipCode = remember { mutableStateOf("") }
    // saveJob is a plain parameter, not a State, so derivedStateOf cannot observe it. Keying
    // remember on it rebuilds the derived value whenever a different Job instance, or null, is
    // passed. payeeFormValid is passed as the State object so that its value is read, and tracked,
    // inside the lambda.
    val formValid = remember(saveJob) {
        derivedStateOf {
            isFormValid(
                payeeFormValid = payeeFormValid,
                saveJob = saveJob,
                addressLine1 = addressLine1.value,
                cityName = cityName.value,
                stateName = stateName.value,
                zipCode = zipCode.value
            )
        }
    }
    // Save reads every state value at click time, so it always sends what is currently shown.
    FullScreenDialog(
        state = dialogState,
        onDismiss = discardPayee,
        title = AddPayeeDialogComposables.addPayeeTitle,
        navigationIcon = {
            IconButton(
                onClick = discardPayee,
                content = AddPayeeDialogComposables.addPayeeIcon
            )
        },
        actions = {
            Button(
                onClick = {
                    savePayee(
                        payeeName.value,
                        accountNumber.value,
                        confirmAccount.value,
                        phoneNumber.value,
                        addressLine1.value,
                        addressLine2.value,
                        cityName.value,
                        stateName.value,
                        zipCode.value
                    )
                },
                enabled = formValid.value,
                content = AddPayeeDialogComposables.addPayeeSaveButton
            )
        }
    ) {
        // Captured here so the zip field's Done action can clear focus, which ends editing after
        // the last field.
        val focusManager = LocalFocusManager.current
        // verticalScroll lets the form scroll once the address section expands past the available
        // height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            ThinHeader(
                text = "mobile.billpay.add-payee.payee-info.header".translate()
            )

            // Error styling shows whenever the name is blank, including before anything is typed,
            // since the state starts empty.
            OutlinedTextFieldWithError(
                value = payeeName.value,
                onValueChange = {
                    payeeName.value = it
                },
                modifier = Modifier.fillMaxWidth(),
                label = AddPayeeDialogComposables.addPayeeNameLabel,
                isError = payeeName.value.isBlank(),
                errorMessage = "mobile.billpay.add-payee.payee-info.name.error".translate(),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )

            // Has no isError because this value is not validated, so an empty nickname still
            // allows saving.
            OutlinedTextField(
                value = accountNumber.value,
                onValueChange = {
                    accountNumber.value = it
                },
                modifier = Modifier.fillMaxWidth(),
                label = AddPayeeDialogComposables.addPayeeNicknameLabel,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )

            // isError marks only a blank value here, but the supporting text also lists the
            // mismatch message. A mismatch therefore shows as text on this field and as error
            // styling on the confirmation field.
            drawOutlinedTextField(
                value = confirmAccount.value,
                onValueChange = {
                    confirmAccount.value = it
                },
                modifier = Modifier.fillMaxWidth(),
                label = AddPayeeDialogComposables.addPayeeAccountLabel,
                isError = confirmAccount.value.isBlank(),
                supportingText = {
                    Column(Modifier) {
                        // isBlank also counts whitespace-only input, so "  " shows this message.
                        if (confirmAccount.value.isBlank()) {
                            Text(
                                text = "mobile.billpay.add-payee.payee-info.account.error.blank".translate()
                            )
                        }
                        // With both fields empty they are equal, so only the blank messages
                        // appear. Typing "123" here while the confirmation holds "12" shows the
                        // mismatch message on both fields.
                        if (confirmAccount.value != confirmAccountNumber.value) {
                            Text(
                                text = "mobile.billpay.add-payee.payee-info.account.error.no-match".translate()
                            )
                        }
                    }
                },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )

            // Error styling appears when this value is blank or differs from confirmAccount, for
            // example "1234" against "1243".
            drawOutlinedTextField(
                value = confirmAccountNumber.value,
                onValueChange = {
                    confirmAccountNumber.value = it
                },
                modifier = Modifier.fillMaxWidth(),
                label = AddPayeeDialogComposables.addPayeeConfirmAccountLabel,
                isError = confirmAccountNumber.value.isBlank() ||
                        confirmAccount.value != confirmAccountNumber.value,
                supportingText = {
                    Column(Modifier) {
                        if (confirmAccountNumber.value.isBlank()) {
                            Text(
                                text = "mobile.billpay.add-payee.payee-info.confirm-account.error.blank".translate()
                            )
                        }
                        if (confirmAccount.value != confirmAccountNumber.value) {
                            Text(
                                text = "mobile.billpay.add-payee.payee-info.confirm-account.error.no-match".translate()
                            )
                        }
                    }
                },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )

            // Pasting "55512345678" stores "5551234567". VisualTransformations.phoneNumber only
            // changes how the text is drawn, not the stored value. Only non-blankness is
            // validated.
            OutlinedTextFieldWithError(
                value = phoneNumber.value,
                onValueChange = {
                    // Input is capped at 10 characters
                    phoneNumber.value = it.take(10)
                },
                modifier = Modifier.fillMaxWidth(),
                label = AddPayeeDialogComposables.addPayeePhoneLabel,
                isError = phoneNumber.value.isBlank(),
                errorMessage = "mobile.billpay.add-payee.payee-info.phone.error".translate(),
                visualTransformation = VisualTransformations.phoneNumber,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )

            // The address fields appear once the payee section is valid and hide again if it
            // becomes invalid. Their values stay in remembered state meanwhile, and isFormValid
            // still requires payeeFormValid, so Save stays off while this section is hidden.
            AnimatedVisibility(payeeFormValid.value) {

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    ThinHeader(
                        text = "mobile.billpay.add-payee.payee-info.address".translate()
                    )

                    // Required: formValid needs a non-blank first line.
                    OutlinedTextFieldWithError(
                        value = addressLine1.value,
                        onValueChange = {
                            addressLine1.value = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = AddPayeeDialogComposables.addPayeeLine1Label,
                        isError = addressLine1.value.isBlank(),
                        errorMessage = "mobile.billpay.add-payee.payee-info.address.line1.error".translate(),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            imeAction = ImeAction.Next
                        ),
                        singleLine = true
                    )

                    // Optional second line, never validated and passed to savePayee unchanged.
                    OutlinedTextField(
                        value = addressLine2.value,
                        onValueChange = {
                            addressLine2.value = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = AddPayeeDialogComposables.addPayeeLine2Label,
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            imeAction = ImeAction.Next
                        ),
                        singleLine = true
                    )

                    // City must be non-blank for Save to enable.
                    OutlinedTextFieldWithError(
                        value = cityName.value,
                        onValueChange = {
                            cityName.value = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = AddPayeeDialogComposables.addPayeeCityLabel,
                        isError = cityName.value.isBlank(),
                        errorMessage = "mobile.billpay.add-payee.payee-info.address.city.error".translate(),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            imeAction = ImeAction.Next
                        ),
                        singleLine = true
                    )

                    // The choices are the UnitedStates group's states, each mapped to its code,
                    // and the summary shows the code of the current selection. Choosing one writes
                    // the UsState back into stateName, which isFormValid compares against Unknown.
                    SelectionPreference(
                        stateName.value,
                        items = UsStateGroup.UnitedStates.states().associateWith { it.code },
                        title = "mobile.billpay.add-payee.payee-info.address.state".translate(),
                        summary = stateName.value.code,
                        action = AddPayeeDialogComposables.addPayeeChevron,
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 16.dp),
                        onValueChange = { newValue ->
                            stateName.value = newValue
                        }
                    )

                    // KeyboardType.Number is only a keyboard hint, so the sole check on this value
                    // is that it is non-blank.
                    OutlinedTextFieldWithError(
                        value = zipCode.value,
                        onValueChange = {
                            zipCode.value = it
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = AddPayeeDialogComposables.addPayeeZipLabel,
                        isError = zipCode.value.isBlank(),
                        errorMessage = "mobile.billpay.add-payee.payee-info.address.zip.error".translate(),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            }
                        ),
                        singleLine = true
                    )
                    // Leaves space below the zip field at the end of the scrolling column.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

/**
 * Requires the name, account and confirmation to be non-blank, the account and confirmation to be
 * equal, and the phone to be non-blank. For example, "Acme", "123", "124", "5551234567" returns
 * false because of the mismatch; with "123" twice it returns true.
 */
private fun isPayeeFormValid(
    payeeName: String,
    accountNumber: String,
    confirmAccountNumber: String,
    phoneNumber: String,
): Boolean {
    // isBlank treats whitespace-only text as empty, so a name of "   " fails.
    return !payeeName.isBlank() &&
            !accountNumber.isBlank() &&
            !confirmAccountNumber.isBlank() &&
            accountNumber == confirmAccountNumber &&
            !phoneNumber.isBlank()
}

/**
 * Adds the address and save-job checks on top of payee validity. The payee State is read here,
 * inside the caller's derivedStateOf, so changes to it are tracked.
 */
private fun isFormValid(
    payeeFormValid: State<Boolean>,
    saveJob: Job?,
    addressLine1: String,
    cityName: String,
    stateName: UsState,
    zipCode: String,
): Boolean {
    // A null job, or one no longer active because it completed or was cancelled, allows saving; an
    // active job blocks it. With every text field filled but the state still Unknown, the result
    // is false until a real state is chosen.
    return payeeFormValid.value &&
            !addressLine1.isBlank() &&
            !cityName.isBlank() &&
            stateName != UsState.Unknown &&
            !zipCode.isBlank() &&
            (saveJob == null || !saveJob.isActive)
}
