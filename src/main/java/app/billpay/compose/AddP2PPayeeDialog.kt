/*
 * Holds each field of the person-to-person payee form in its own remembered state. A derived
 * validity flag reads those states and enables Save. Every edit writes back into its state and
 * recomposes the form, which recomputes each field's error flag from the current values. Save
 * passes the values out through savePayee. Dismissing the dialog or tapping the navigation icon
 * calls discardPayee.
 */
package app.billpay.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import formatting.VisualTransformations
import kotlinx.coroutines.Job
import ui.components.material.FullScreenDialog
import ui.components.material.OutlinedTextFieldWithError
import ui.components.material.FullScreenDialogState

/**
 * Full-screen form for a person-to-person payee: name, optional nickname, e-mail and/or mobile
 * number, and a keyword (shared secret) entered twice. savePayee receives name, nickname, email,
 * phone and keyword in that order; Save is enabled only while the form is valid and no saveJob is
 * running.
 */
@Composable
fun AddP2PPayeeDialog(
    dialogState: FullScreenDialogState,
    saveJob: Job?,
    discardPayee: () -> Unit,
    savePayee: (String, String, String, String, String) -> Unit,
) {
    // Every field starts as "", so the name, contact and keyword fields show their errors as soon
    // as the dialog opens.
    val name = remember { mutableStateOf("") }
    val nickname = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val keyword = remember { mutableStateOf("") }
    // confirmKeyword is only compared with keyword. It is never passed to savePayee.
    val confirmKeyword = remember { mutableStateOf("") }
    // The payee must be reachable by e-mail or text message; the keyword has to be typed the same
    // way twice.
    val formValid = remember(saveJob) {
        // derivedStateOf recomputes only when one of the states it reads changes. With name "A",
        // email "", phone "5551234567", keyword and confirmation both "k", and saveJob null, the
        // result is true. The remember key makes a new derived state whenever a different saveJob
        // is passed in.
        derivedStateOf {
            // isNotBlank rejects whitespace-only input, so a name of "   " keeps Save disabled.
            // The e-mail text is not checked for format: any non-blank text counts.
            name.value.isNotBlank() &&
                (email.value.isNotBlank() || phone.value.isNotBlank()) &&
                keyword.value.isNotBlank() &&
                keyword.value == confirmKeyword.value &&
                (saveJob == null || !saveJob.isActive)
        }
    }

    // Save sends the values in savePayee's order: name, nickname, email, phone, keyword.
    FullScreenDialog(
        state = dialogState,
        onDismiss = discardPayee,
        title = AddPayeeDialogSingletons.addPayeeTitle,
        navigationIcon = {
            IconButton(
                onClick = discardPayee,
                content = AddPayeeDialogSingletons.addPayeeIcon
            )
        },
        actions = {
            Button(
                onClick = {
                    savePayee(name.value, nickname.value, email.value, phone.value, keyword.value)
                },
                enabled = formValid.value,
                content = AddPayeeDialogSingletons.saveButton
            )
        }
    ) {
        // The focus manager is read here so that Done on the last field can clear focus and close
        // the keyboard.
        val focusManager = LocalFocusManager.current
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The name field shows its error while the value is blank, which matches the name
            // check in formValid.
            OutlinedTextFieldWithError(
                value = name.value,
                onValueChange = { name.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = AddPayeeDialogSingletons.nameLabel,
                isError = name.value.isBlank(),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                singleLine = true
            )

            // The nickname is optional. It has no error state and is not part of formValid.
            OutlinedTextField(
                value = nickname.value,
                onValueChange = { nickname.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = AddPayeeDialogSingletons.nicknameLabel,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                singleLine = true
            )

            // The e-mail and phone fields share one error condition, so both turn red together
            // when neither has been filled and both clear once either one has a value.
            OutlinedTextFieldWithError(
                value = email.value,
                onValueChange = { email.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = AddPayeeDialogSingletons.emailLabel,
                isError = email.value.isBlank() && phone.value.isBlank(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )

            // Non-digits are removed before the 10-character limit is applied. For example, typing
            // "555-123-45678" stores "5551234567".
            OutlinedTextFieldWithError(
                value = phone.value,
                onValueChange = {
                    // Ten digits at most, shown as a US phone number.
                    phone.value = it.filter { ch -> ch.isDigit() }.take(10)
                },
                modifier = Modifier.fillMaxWidth(),
                label = AddPayeeDialogSingletons.phoneLabel,
                isError = email.value.isBlank() && phone.value.isBlank(),
                visualTransformation = VisualTransformations.phoneNumber,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )

            // The keyword field only flags blank input. A mismatch is flagged on the confirmation
            // field below.
            OutlinedTextFieldWithError(
                value = keyword.value,
                onValueChange = { keyword.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = AddPayeeDialogSingletons.keywordLabel,
                isError = keyword.value.isBlank(),
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )

            // This field's error shows only on a mismatch. When both keyword fields are empty it
            // shows no error, but the keyword field above does.
            OutlinedTextFieldWithError(
                value = confirmKeyword.value,
                onValueChange = { confirmKeyword.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = AddPayeeDialogSingletons.confirmKeywordLabel,
                isError = confirmKeyword.value != keyword.value,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true
            )
            // Adds room after the last field inside the scrolling column.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
