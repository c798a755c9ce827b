/*
 * Compose screens that let a customer opt in or out, either for all suffixes at once or one suffix
 * at a time. RegEScreen shows a shared header, then picks one of the two screens from
 * model.regE.shouldPromptForAll. Both screens get the same disclosure callback: it loads the
 * disclosure title and HTML body into disclosureState, then calls the caller's
 * onDisclosureClicked. The all-at-once screen uses the nullable model.optingIn as dialog state,
 * where null means no dialog and true or false means confirm that choice. The checklist screen
 * writes each suffix's optedIn directly and submits only when the customer presses submit.
 */
package dorrilor.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import com.tortanix.android.ui.loginProcess.postLogin.dorriLor.model.DorriLorViewModel
import ui.summary.components.NeoSuffixComponent

/**
 * DorriLor screen to allow the customer to select whether or not they opt in or out
 */
@Composable
fun RegEScreen(
    model: DorriLorViewModel,
    disclosureState: NeoDisclosureViewModel,
    navigator: NavController,
    onDisclosureClicked: () -> Unit
) {
    // The header sits above whichever screen is chosen, so both screens share the same title.
    Column {
        Text(
            text = translate("dorriLor.page.header"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )

        // The two branches build the same disclosure lambda. The disclosure state is loaded before
        // onDisclosureClicked runs, so whatever the caller does next already has the title and
        // body.
        when(model.regE.shouldPromptForAll) {
            true -> RegEOptInAllScreen(
                model = model,
                navigator = navigator,
                onDisclosureClicked = {
                    disclosureState.loadDisclosureWithHTMLData(
                        title = translate("dorriLor.disclosure.title"),
                        body = model.disclosureData
                    )
                    onDisclosureClicked()
                }
            )
            false -> RegEOptInSelectScreen(
                model = model,
                navigator = navigator,
                onDisclosureClicked = {
                    disclosureState.loadDisclosureWithHTMLData(
                        title = translate("dorriLor.disclosure.title"),
                        body = model.disclosureData
                    )
                    onDisclosureClicked()
                }
            )
        }
    }
}

/**
 * Screen that allows the customer to opt in or out of all suffixes
 */
@Composable
fun RegEOptInAllScreen(
    model: DorriLorViewModel,
    navigator: NavController,
    onDisclosureClicked: () -> Unit,
) {
    // spacedBy(8.dp) puts 8dp between the sub-header, the optional disclosure button and the
    // button row.
    Column(
        modifier = Modifier.padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = translate("dorriLor.opt.all.in.header"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )

        // Null and empty disclosure data both hide the button, so the disclosure is never opened
        // without a body.
        if(!model.disclosureData.isNullOrEmpty()) {
            // The button takes two thirds of the column width and is centred by align.
            TextButton(
                content = DorriLorComposables.disclosureShowButton,
                onClick = onDisclosureClicked,
                modifier = Modifier
                    .fillMaxWidth(0.67f)
                    .height(IntrinsicSize.Max)
                    .align(Alignment.CenterHorizontally)
            )
        }

        // Both buttons have weight 1f, so they split the row equally whatever their label lengths.
        Row(
            modifier = Modifier.padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This button submits nothing. Setting optingIn to false only opens the confirmation
            // dialog below in its opt-out form.
            Button(
                content = DorriLorComposables.optOutAllButton,
                onClick = {
                    model.optingIn = false
                },
                modifier = Modifier
                    .weight(1f)
                    .height(IntrinsicSize.Max)
            )

            // This sets optingIn to true, which opens the same dialog in its opt-in form.
            Button(
                content = DorriLorComposables.optInAllButton,
                onClick = {
                    model.optingIn = true
                },
                modifier = Modifier
                    .weight(1f)
                    .height(IntrinsicSize.Max)
            )
        }
    }

    // Confirmation dialog
    if(model.optingIn != null) {
        // Resetting optingIn to null closes the dialog. This runs on cancel, on an outside dismiss
        // request, and after confirming.
        val dismissDialog: () -> Unit = { model.optingIn = null }
        // A mutable property cannot be smart-cast, so the value is read once here. The null check
        // above means the false fallback only covers the type.
        val optingIn = model.optingIn ?: false
        // The button label, title and message keys all switch on the same optingIn value. For
        // example, false shows the opt-out label, title and message. Confirming calls
        // updateDorriLor with the Boolean choice and then closes the dialog.
        AlertDialog(
            onDismissRequest = dismissDialog,
            confirmButton = {
                TextButton(
                    content = {
                        Text(text = translate(if (optingIn) "dorriLor.opt.all.in.button" else "dorriLor.opt.all.out.button"))
                    },
                    onClick = {
                        // Update store with the choice and navigate to the next step, then close the dialog
                        model.updateDorriLor(optingIn, navigator)
                        dismissDialog()
                    }
                )
            },
            dismissButton = {
                TextButton(
                    content = DorriLorComposables.cancelTextButton,
                    onClick = dismissDialog
                )
            },
            title = {
                Text(text = translate(if (optingIn) "dorriLor.opt.all.in.confirm.title" else "dorriLor.opt.all.out.confirm.title"))
            },
            text = {
                Text(text = translate(if (optingIn) "dorrilor.confirmation.all.in.message" else "dorrilor.confirmation.all.out.message"))
            }
        )
    }
}

/**
 * Checklist screen with one card per suffix, each with a checkbox, and a bottom row holding an
 * optional disclosure button and a submit button.
 */
@Composable
fun RegEOptInSelectScreen(
    model: DorriLorViewModel,
    navigator: NavController,
    onDisclosureClicked: () -> Unit
) {
    Column {
        Text(
            text = translate("dorriLor.checkbox.header"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )

        // Vertical padding of 8dp on an empty Spacer gives a 16dp gap below the sub-header.
        Spacer(Modifier.padding(vertical = 8.dp))

        // weight(1f) makes the list take the height left in the column, which keeps the button row
        // at the bottom however many suffixes there are.
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = rememberLazyListState()
        ) {
            // onCheckedChange writes the new value straight onto the suffix object. The checkbox
            // and a tap on the whole row both go through it, and the row tap passes the negated
            // current value. For example, a row tap on a checked suffix sets optedIn to false.
            items(model.regE.suffixes) { suffix ->
                val onCheckedChange: (Boolean) -> Unit = {
                    suffix.optedIn = it
                }
                Card(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    NeoSuffixComponent(
                        color = suffix.color,
                        description = suffix.description,
                        suffix = suffix.suffix,
                        trailingContent = {
                            Checkbox(
                                checked = suffix.optedIn,
                                onCheckedChange = onCheckedChange,
                                colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary)
                            )
                        },
                        onClick = {
                            onCheckedChange(!suffix.optedIn)
                        }
                    )
                }
            }
        }

        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no disclosure data this button is left out, so the submit button's weight alone
            // fills the row.
            if(!model.disclosureData.isNullOrEmpty()) {
                Button(
                    content = DorriLorComposables.disclosureShowButton,
                    onClick = onDisclosureClicked,
                    modifier = Modifier
                        .weight(1f)
                        .height(IntrinsicSize.Max)
                )
            }

            // This uses the overload that takes only the navigator, with no Boolean. The
            // per-suffix choices have already been written onto the suffix objects before submit.
            Button(
                modifier = Modifier
                    .weight(1f)
                    .height(IntrinsicSize.Max),
                content = DorriLorComposables.submitButton,
                onClick = {
                    // Submit changes into store and navigate to next step
                    model.updateDorriLor(navigator)
                }
            )
        }
    }
}
