/*
 * Shows the detail sheet for one remote deposit record, reading everything from the view model's
 * state flow. The sheet lists process status, account, deposit date, amount and check number with
 * a thumbnail. Tapping the check row asks the model to show the preview, and the model's dialog
 * state then decides whether a zoomable check image is drawn over the sheet. Dismissing that image
 * calls back into the model, while dismissing the sheet goes to the caller's onDismissRequest.
 */
package rdc.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.rdc.model.RemoteDepositHistoryDetailViewModel
import components.headers.PhatHeader
import ui.adaptive.AdaptiveSheet
import app.helpers.formatCurrency

/**
 * The view model owns which dialog is open: this function changes model state only through
 * showCheckPreview and dismissDialog, and redraws from whatever state comes back.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RemoteDepositHistoryDetailDialog(
    model: RemoteDepositHistoryDetailViewModel,
    onDismissRequest: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // both the sheet and the preview dialog below.
    val state by model.state.collectAsStateWithLifecycle()

    // Height is capped at 600 dp and the column scrolls, so every row stays reachable when the
    // content is taller than that cap.
    AdaptiveSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier.heightIn(max = 600.dp)
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {
            PhatHeader(
                text = when (state.record.processDate) {
                    null -> "mobile.rdc.history.dialog.pending".translate()
                    else -> state.record.processDate.toString()
                }
            )

            ListItem(
                secondaryText = { Text(state.record.suffixDescription) },
                text = { Text("Account") }
            )

            ListItem(
                secondaryText = { Text(state.record.depositDate.toString()) },
                text = { Text("Deposit Date") }
            )

            // The raw amountEntered goes through the shared formatCurrency helper instead of being
            // shown with toString.
            ListItem(
                secondaryText = { Text(formatCurrency(state.record.amountEntered)) },
                text = { Text("Amount") }
            )

            // The whole row is one clickable element that opens the check preview
            ListItem(
                modifier = Modifier
                    .semantics(mergeDescendants = true) {}
                    .clickable(role = Role.Button, onClick = model::showCheckPreview),
                secondaryText = { Text(state.record.checkNumber) },
                trailing = {
                    SubcomposeAsyncImage(
                        model = state.record,
                        contentDescription = "Check",
                        modifier = Modifier
                            .clip(MaterialTheme.shapes.extraSmall)
                            .size(52.dp),
                        loading = { CircularProgressIndicator() },
                        success = { SubcomposeAsyncImageContent() },
                        contentScale = ContentScale.Crop
                    )
                },
                text = { Text("Check Number") }
            )

        }
    }

    // This sits outside the sheet, so when the dialog state is PreviewCheck the check appears in a
    // separate window on top of the sheet; every other dialog value draws nothing here.
    when (state.dialog) {
        RemoteDepositHistoryDetailViewModel.Dialog.PreviewCheck -> {
            Dialog(onDismissRequest = model::dismissDialog) {
                // These are remembered inside the Dialog content, so they are dropped when the
                // dialog leaves composition and each new preview starts at scale 1 and offset
                // zero.
                var scale by remember { mutableFloatStateOf(1f) }
                var offset by remember { mutableStateOf(Offset.Zero) }
                SubcomposeAsyncImage(
                    model = state.record,
                    contentDescription = "Deposited Check",
                    loading = { CircularProgressIndicator() },
                    success = {
                        // Pinch to zoom and drag to pan the check image
                        SubcomposeAsyncImageContent(
                            modifier = Modifier
                                .pointerInput(Unit) {
                                    // Zoom factors multiply into scale, so two gesture events
                                    // reporting 1.5 and 2.0 leave scale at 3.0, while pan deltas
                                    // in pixels add up in offset; the graphics layer applies both
                                    // only when drawing, without changing layout.
                                    detectTransformGestures { _, pan, zoom, _ ->
                                        scale *= zoom
                                        offset += pan
                                    }
                                }
                                .graphicsLayer(
                                    scaleX = scale,
                                    scaleY = scale,
                                    translationX = offset.x,
                                    translationY = offset.y
                                )
                        )
                    },
                    contentScale = ContentScale.Fit
                )
            }
        }

        else -> Unit
    }
}
