/*
 * Fills the disclosure bottom sheet according to the model's network state, showing a loading
 * overlay, an error overlay with retry, or the HTML body with its buttons. Button clicks write the
 * outcome into model.agreed before calling sheet.hide(), so whatever observes the sheet hiding can
 * read the result. Agreement either closes the sheet directly or is first sent through
 * model.agreeToDisclosure. Its callbacks then either show a toast or store the agreement and hide
 * the sheet.
 */
package app.disclosure

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import com.tortanix.android.config.app.translate
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import app.result.ResultState
import ui.components.TortanixOverlay
import ui.components.material.SheetController
import app.helpers.showToast

@Composable
fun DisclosureSheetContent(
    sheet: SheetController,
    model: NeoDisclosureViewModel,
    enableAgree: Boolean,
    enableNeutral: Boolean,
    context: Context,
    agreeText: String,
    disagreeText: String,
    neutralText: String
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Binding the state to a val lets the Failure branch smart-cast and read its error.
        when (val networkState = model.networkState) {
            is ResultState.Message -> Message()
            is ResultState.Failure -> Failure(model, networkState.error)
            // The body and buttons appear only while idle; a new state recomposes this when and
            // swaps them out.
            ResultState.Idle -> DisclosureControls(
                sheet,
                model,
                enableAgree,
                enableNeutral,
                context,
                agreeText,
                disagreeText,
                neutralText
            )
        }
    }
}

@Composable
private fun Message() {
    TortanixOverlay(
        modifier = Modifier.fillMaxSize(),
        isLoading = true
    )
}

@Composable
private fun Failure(model: NeoDisclosureViewModel, e: TortanixError?) {
    TortanixOverlay(
        error = e,
        modifier = Modifier.fillMaxSize(),
        onRetry = { reloadModel(model) }
    )
}

@Composable
private fun ColumnScope.DisclosureControls(
    sheet: SheetController,
    model: NeoDisclosureViewModel,
    enableAgree: Boolean,
    enableNeutral: Boolean,
    context: Context,
    agreeText: String,
    disagreeText: String,
    neutralText: String
) {
    // Renders model.body as HTML data rather than loading a URL.
    val webViewState = rememberWebViewStateWithHTMLData(model.body)
    // weight(1f) gives the page all the height left above the button row, and back presses are not
    // captured, so they are left to the rest of the screen instead of navigating the page's
    // history.
    WebView(
        state = webViewState,
        modifier = Modifier
            .fillMaxSize()
            .weight(1f)
            .verticalScroll(rememberScrollState())
            .semantics(mergeDescendants = true) {},
        captureBackPresses = false
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The disagree button is shown only when the caller enables it or the model requires
        // agreement; otherwise the agree button fills the row alone.
        if (enableAgree || model.mustAgree) {
            Button(
                onClick = { disagree(model, sheet) },
                modifier = Modifier
                    .weight(1f)
                    .height(IntrinsicSize.Max),
                enabled = model.networkState !is ResultState.Message
            ) {
                ButtonLabel(disagreeText)
            }
        }
        Button(
            onClick = { onAgreeClick(enableNeutral, model, sheet, context) },
            modifier = Modifier
                .weight(1f)
                .height(IntrinsicSize.Max),
            enabled = model.networkState == ResultState.Idle
        ) {
            AgreeButtonLabel(enableNeutral, model, agreeText, neutralText)
        }
    }
}

private fun reloadModel(model: NeoDisclosureViewModel) {
    model.reload()
}

// Without the neutral option or a required agreement the sheet just closes; otherwise the agreement is sent first.
private fun onAgreeClick(
    enableNeutral: Boolean,
    model: NeoDisclosureViewModel,
    sheet: SheetController,
    context: Context
) {
    // For example, with enableNeutral and mustAgree both false, agreement is marked locally with
    // no request; if either is true, the model submits it.
    if (!enableNeutral && !model.mustAgree) {
        model.agreed = true
        sheet.hide()
    } else {
        model.agreeToDisclosure(
            onError = { showAgreeError(context, it) },
            onAgree = { agreeAndDismiss(model, sheet) }
        )
    }
}

private fun disagree(model: NeoDisclosureViewModel, sheet: SheetController) {
    // Clearing agreed before hiding makes the dismissal report false.
    model.agreed = false
    sheet.hide()
}

private fun showAgreeError(context: Context, it: TortanixError) {
    // The toast shows one fixed translated message whatever the error, and the sheet stays open.
    context.showToast(translate("mobile.disclosure.agree.error"), Toast.LENGTH_LONG)
}

private fun agreeAndDismiss(model: NeoDisclosureViewModel, sheet: SheetController) {
    // This is set only after the submission succeeds, so the hide reports true.
    model.agreed = true
    sheet.hide()
}
