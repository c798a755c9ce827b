/*
 * Labels the primary disclosure button, choosing between the agree and neutral wording.
 */
package app.disclosure

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel

@Composable
fun AgreeButtonLabel(
    agreeOnly: Boolean,
    model: NeoDisclosureViewModel,
    agreeText: String,
    neutralText: String
) {
    // Neutral wording appears only when neither flag requires agreement.
    Text(text = if (!agreeOnly && !model.mustAgree) neutralText else agreeText)
}
