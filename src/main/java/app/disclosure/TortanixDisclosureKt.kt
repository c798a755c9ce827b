/*
 * Wraps caller content in a modal bottom sheet that shows a disclosure, titled with model.title
 * and filled by DisclosureSheetContent. The caller's content is an extension on SheetController
 * and is passed through to modalBottomSheet. The sheet starts hidden and has no half-expanded
 * stop. Every proposed state change passes through onSheetStateChanged, which turns a hide into a
 * single onDismiss call carrying model.agreed.
 */
package app.disclosure

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import ui.components.material.modalBottomSheet
import ui.components.material.SheetController

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TortanixDisclosure(
    model: NeoDisclosureViewModel,
    onDismiss: (Boolean) -> Unit,
    neutralText: String = translate("mobile.disclosure.neutral"),
    enableNeutral: Boolean = false,
    agreeText: String = translate("mobile.disclosure.agree"),
    enableAgree: Boolean = false,
    disagreeText: String = translate("mobile.disclosure.disagree"),
    content: @Composable SheetController.() -> Unit
) {
    val context = LocalContext.current
    // Guards onDismiss: it becomes true once a hide has been reported and is cleared when the
    // sheet moves to any other state.
    val agreed = remember { mutableStateOf(false) }
    // Returning false from confirmValueChange rejects the change, so the sheet stays at its
    // current value.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it: ModalBottomSheetValue ->
            onSheetStateChanged(
                model,
                onDismiss,
                agreed,
                it
            )
        },
        skipHalfExpanded = true
    )
    modalBottomSheet(
        sheetContent = {
            DisclosureSheetContent(
                it,
                model,
                enableAgree,
                enableNeutral,
                context,
                agreeText,
                disagreeText,
                neutralText,
            )
        },
        sheetState = sheetState,
        header = {
            Text(
                text = model.title,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        },
        content = content
    )
}

// Reports the dismissal only once when the sheet gets hidden; hiding is refused while the model can't be dismissed.
@OptIn(ExperimentalMaterialApi::class)
private fun onSheetStateChanged(
    model: NeoDisclosureViewModel,
    onDismiss: (Boolean) -> Unit,
    agreed: MutableState<Boolean>,
    it: ModalBottomSheetValue
): Boolean {
    when (it) {
        ModalBottomSheetValue.Hidden -> {
            // For example, after the sheet expands (clearing the flag) and agree is tapped,
            // model.agreed is true; the hide reports onDismiss(true), then model.agreed resets to
            // false. A second Hidden request before reopening finds the flag set and is refused.
            if (!agreed.value && model.canDismiss) {
                agreed.value = true
                onDismiss(model.agreed)
                model.agreed = false
                return true
            } else {
                // A refused hide also clears model.agreed, so a later hide reports false unless a
                // button sets it again.
                model.agreed = false
                return false
            }
        }
        else -> {
            agreed.value = false
            return true
        }
    }
}
