/*
 * Builds the Compose screen where a user enters routing, account and confirmation numbers, a
 * description, an account type and optionally a verification type, then submits them through
 * AddExternalAccountViewModel. The whole form is wrapped in TortanixDisclosure, whose content
 * lambda receives a controller that is used both to show the disclosure automatically when the
 * model says agreement is needed and to reopen it from the ACH row. Form values live in the view
 * model: each field writes back through onValueChange and takes its error state from the matching
 * hasValid check, so recomposition always reflects the model. After a successful add, the list
 * view model from the previous back stack entry is refreshed, and the success dialog pops back to
 * that list. Three overlays driven by model state (success dialog, example-check sheet, error
 * dialog) are drawn after and outside the disclosure wrapper, so they cover the whole screen.
 */
package app.transfers.externalaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import app.disclosure.TortanixDisclosure
import ui.adaptive.AdaptiveSheet
import ui.components.material.drawOutlinedTextField
import app.ui.preference.TextPreferenceImpl
import app.ui.preference.SelectionPreference
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.stores.transfers.model.request.ExternalAccountVerificationType
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import com.tortanix.android.ui.transfers.external.account.model.AddExternalAccountViewModel
import com.tortanix.android.ui.transfers.external.account.model.ManageExternalAccountsViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Entry screen for adding an external account. model and disclosureModel are scoped to
 * LocalViewModelStoreOwner, while manageModel is scoped to navController.previousBackStackEntry (the
 * account list below this screen), so it is the instance the list uses and a new account shows up
 * there. Each default throws IllegalStateException when its owner is null.
 */
@Composable
fun AddExternalAccountScreen(
    navController: NavController,
    model: AddExternalAccountViewModel = koinViewModel(viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")),
    manageModel: ManageExternalAccountsViewModel = koinViewModel(viewModelStoreOwner = navController.previousBackStackEntry
        ?: throw IllegalStateException("Required value was null.")),
    disclosureModel: NeoDisclosureViewModel = koinViewModel(viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")),
    includeVerification: Boolean = true,
) {
    // Agreement is only enabled while model.disclosureNeedsAgreement is true. onDismiss is
    // remembered with model and navController as keys, so the same lambda instance is passed on
    // every recomposition until one of them changes.
    TortanixDisclosure(
        model = disclosureModel,
        enableAgree = model.disclosureNeedsAgreement,
        onDismiss = remember(model, navController) {
            { agreed ->
                if (model.disclosureNeedsAgreement && !agreed) {
                    // Dismissing a required disclosure without agreeing leaves the screen, so the
                    // form can't be used without agreement.
                    navController.popBackStack()
                }
                // Cleared on every dismissal, agreed or not. This stops the LaunchedEffect below
                // from showing the disclosure again, and later openings from the ACH row get
                // enableAgree = false, so dismissing them never pops the screen.
                model.disclosureNeedsAgreement = false
            }
        },
        content = {
            val controller = this

            LaunchedEffect(Unit) { model.checkCapabilities(disclosureModel) }
            LaunchedEffect(
                model.disclosureNeedsAgreement,
            ) {
                // checkCapabilities runs once when the content enters composition. This effect is
                // keyed on the agreement flag, so it reruns each time the flag changes and shows
                // the disclosure only on a change to true.
                if (
                    model.disclosureNeedsAgreement
                ) {
                    // controller is the content lambda's receiver, captured above so it can be
                    // used inside the effect and in the ACH row's action.
                    controller.show()
                }
            }

            Column(
                modifier =
                    Modifier,
            ) {
                // weight(1f) gives this scrolling form the height left over after the submit
                // Button, so the button stays below the form and the form scrolls instead of
                // pushing it away.
                Column(
                    modifier =
                        Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState()),
                ) {
                    Text(
                        modifier = Modifier.padding(16.dp, 8.dp),
                        text =
                            translate(
                                key = "externalAccounts.account_new.instructions",
                            ),
                        style = MaterialTheme.typography.body1,
                    )

                    Column(
                        modifier = Modifier.padding(16.dp, 8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Routing number is cut to its leading digits and then to at most 9
                        // characters, e.g. typing "1234567890" stores "123456789". The field shows
                        // an error whenever hasValidRoutingNumber() returns false, and that is
                        // re-evaluated on each recomposition.
                        drawOutlinedTextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = model.routingNumber,
                            onValueChange = {
                                var num = it
                                for (i in num.indices) {
                                    // Keeps only the leading run of digits: the first non-digit
                                    // cuts off that character and everything after it, so pasting
                                    // "12a34" stores "12", not "1234".
                                    if (!num[i].isDigit()) {
                                        num = num.substring(startIndex = 0, endIndex = i)
                                        break
                                    }
                                }

                                model.routingNumber = num.take(9)
                            },
                            label = {
                                Text(
                                    text =
                                        translate(
                                            key = "externalAccounts.account_new.form.routing",
                                        ),
                                )
                            },
                            keyboardOptions =
                                KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Done,
                                ),
                            keyboardActions =
                                KeyboardActions(
                                    onAny = {
                                        model.hasValidRoutingNumber()
                                        defaultKeyboardAction(ImeAction.Done)
                                    },
                                ),
                            isError = !(model.hasValidRoutingNumber()),
                            singleLine = true,
                        )

                        // Account number uses the same leading-digit cut as the routing field but
                        // has no length cap here. Any length limit comes from
                        // hasValidAccountNumber() through isError.
                        drawOutlinedTextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = model.accountNumber,
                            onValueChange = {
                                var num = it
                                for (i in num.indices) {
                                    if (!num[i].isDigit()) {
                                        num = num.substring(startIndex = 0, endIndex = i)
                                        break
                                    }
                                }

                                model.accountNumber = num
                            },
                            label = {
                                Text(
                                    text =
                                        translate(
                                            key = "externalAccounts.account_new.form.account",
                                        ),
                                )
                            },
                            keyboardOptions =
                                KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Done,
                                ),
                            keyboardActions =
                                KeyboardActions(
                                    onAny = {
                                        model.hasValidAccountNumber()
                                        defaultKeyboardAction(ImeAction.Done)
                                    },
                                ),
                            isError = !(model.hasValidAccountNumber()),
                            singleLine = true,
                        )

                        // Confirmation field applies the same digit cut and stores into
                        // confirmAccountNumber. Its error state comes from
                        // hasValidConfirmAccountNumber(), which is separate from the account
                        // number check.
                        drawOutlinedTextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = model.confirmAccountNumber,
                            onValueChange = {
                                var num = it
                                for (i in num.indices) {
                                    if (!num[i].isDigit()) {
                                        num = num.substring(startIndex = 0, endIndex = i)
                                        break
                                    }
                                }

                                model.confirmAccountNumber = num
                            },
                            label = {
                                Text(
                                    text =
                                        translate(
                                            key = "externalAccounts.account_new.form.confirm",
                                        ),
                                )
                            },
                            keyboardOptions =
                                KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Done,
                                ),
                            keyboardActions =
                                KeyboardActions(
                                    onAny = {
                                        model.hasValidAccountNumber()
                                        defaultKeyboardAction(ImeAction.Done)
                                    },
                                ),
                            isError = !(model.hasValidConfirmAccountNumber()),
                            singleLine = true,
                        )

                        // Description is stored exactly as typed, with no filtering.
                        // ImeAction.Next moves focus onward instead of closing the keyboard like
                        // the number fields do.
                        drawOutlinedTextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = model.accountDescription,
                            onValueChange = {
                                model.accountDescription = it
                            },
                            label = {
                                Text(
                                    text =
                                        translate(
                                            key = "externalAccounts.account_new.form.description",
                                        ),
                                )
                            },
                            keyboardOptions =
                                KeyboardOptions(
                                    imeAction = ImeAction.Next,
                                ),
                            keyboardActions =
                                KeyboardActions(
                                    onAny = {
                                        model.hasValidAccountDescription()
                                        defaultKeyboardAction(ImeAction.Next)
                                    },
                                ),
                            isError = !(model.hasValidAccountDescription()),
                            singleLine = true,
                        )
                    }

                    // The summary shows the label that model.accountTypes gives for the selected
                    // accountType. action is an empty lambda, and selection changes arrive only
                    // through onValueChange.
                    SelectionPreference(
                        value = model.accountType,
                        items = model.accountTypes,
                        title =
                            translate(
                                key = "externalAccounts.account_new.form.type",
                            ),
                        summary = model.accountTypes[model.accountType],
                        action = {
                        },
                        onValueChange = {
                            model.accountType = it
                        },
                    )

                    // The verification picker is composed only when allowDebitOnly is true.
                    // Otherwise verificationType keeps whatever value the model holds, and that
                    // value still decides the success dialog text.
                    if (model.allowDebitOnly) {
                        // With includeVerification false, the picker is disabled and gets a null
                        // action. The current verificationType is then shown but can't be changed
                        // from this screen.
                        SelectionPreference(
                            value = model.verificationType,
                            items = model.verificationTypes,
                            title =
                                translate(
                                    key = "externalAccounts.account_new.verification.title",
                                ),
                            summary = model.verificationTypes[model.verificationType],
                            enabled = includeVerification,
                            action = if (includeVerification) { {
                            } } else null,
                            icon = {
                            },
                            onValueChange = {
                                model.verificationType = it
                            },
                        )
                    }

                    Divider(
                        modifier =
                            Modifier.padding(vertical = 4.dp),
                    )

                    // This row reopens the same disclosure through controller.show(). After the
                    // first dismissal the agreement flag is false, so this opening neither asks
                    // for agreement nor pops the screen when closed.
                    if (model.hasACHDisclosure) {
                        TextPreferenceImpl(
                            title =
                                translate(
                                    key = "transfers.disclosure.ach",
                                ),
                            leadingContent = {
                            },
                            action = {
                                controller.show()
                            },
                        )
                    }

                    // Only sets showCheckDialog. The sheet itself is composed further down,
                    // outside the disclosure wrapper.
                    TextPreferenceImpl(
                        title =
                            translate(
                                key = "mobile.externalAccounts.account_new.example-check",
                            ),
                        leadingContent = {
                        },
                        action = {
                            model.showCheckDialog = true
                        },
                    )
                }

                // enabled is recomputed from allowSubmission() on every recomposition. On success,
                // manageModel, which belongs to the list screen below, reloads its accounts with
                // isRefreshing = false, so the new account appears when this screen is popped.
                Button(
                    modifier =
                        Modifier
                            .height(IntrinsicSize.Max)
                            .fillMaxWidth(),
                    enabled = model.allowSubmission(),
                    onClick = {
                        model.addAccount(
                            onSuccess = {
                                manageModel.getExternalAccounts(
                                    isRefreshing = false,
                                )
                            },
                        )
                    },
                ) {
                    Text(
                        text =
                            translate(
                                key = "externalAccounts.account_new.submit",
                            ),
                    )
                }
            }
        },
    )

    // Shown while model.showSuccessDialog is true. Because back press and outside clicks are
    // disabled in DialogProperties, the OK button is the way out.
    if (model.showSuccessDialog) {
        AlertDialog(
            onDismissRequest = {
                navController.popBackStack()
            },
            confirmButton = {
                Button(
                    onClick = {
                        if (model.showSuccessDialog) {
                            // The flag is checked and cleared before popping. A second click
                            // handled before the dialog leaves composition then sees false and
                            // skips a second popBackStack, which would also remove the list
                            // screen.
                            model.showSuccessDialog = false
                            navController.popBackStack()
                        }
                    },
                ) {
                    Text(
                        text =
                            translate(
                                key = "externalAccounts.add.account.notify.ok",
                            ),
                    )
                }
            },
            title = {
                Text(
                    text =
                        translate(
                            key = "externalAccounts.add.account.notify.title",
                        ),
                )
            },
            text = {
                Text(
                    text =
                        if (model.verificationType == ExternalAccountVerificationType.MicroDeposit) {
                            // MicroDeposit verification gets the general notice text. Every other
                            // verification type gets the debit-only text.
                            translate(
                                key = "externalAccounts.add.account.notify.content",
                            )
                        } else {
                            translate(
                                key = "externalAccounts.add.account.notify.content.debit-only",
                            )
                        },
                )
            },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
        )
    }

    // Dismissing the sheet clears showCheckDialog, which removes the sheet on the next
    // recomposition.
    if (model.showCheckDialog) {
        AdaptiveSheet(
            onDismissRequest = {
                model.showCheckDialog = false
            },
        ) {
            // The sheet's content is whatever AddExternalAccountSingletons.accountTypeCheck()
            // draws.
            AddExternalAccountSingletons.accountTypeCheck()
        }
    }

    // Read once into a local so that the blank check and the dialog text use the same value within
    // this composition.
    val errorDialogText = model.errorDialogText
    // Any blank text, including whitespace only, means there is no error. The OK button sets the
    // text to "", which hides the dialog.
    if (!errorDialogText.isBlank()) {
        // onDismissRequest does nothing, so back presses and taps outside leave the dialog up.
        // Only the OK button clears it.
        AlertDialog(
            onDismissRequest = {
            },
            confirmButton = {
                Button(
                    onClick = {
                        model.errorDialogText = ""
                    },
                ) {
                    Text(
                        text = "OK",
                    )
                }
            },
            text = {
                Text(
                    text = errorDialogText,
                )
            },
        )
    }
}
