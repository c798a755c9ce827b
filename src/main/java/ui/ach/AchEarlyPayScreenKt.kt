/*
 * Shows the early pay enrollment screen inside a disclosure host, with an enroll button when not
 * enrolled and a settings section plus an unenroll button when enrolled. Buttons don't act
 * directly: they set flags on the view model, and setting openSheet causes the effect to open the
 * disclosure sheet. canAgreeToDisclosure records which flow opened the sheet, so its dismiss
 * result reaches enrollIfAgreed and only the enroll flow can enroll.
 */
package ui.ach

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tortanix.android.config.app.translate
import com.tortanix.android.ui.ach.model.ACHEarlyPayViewModel
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import app.disclosure.TortanixDisclosure
import org.koin.androidx.compose.koinViewModel
import app.ui.preference.TextPreferenceImpl

@Composable
fun AchEarlyPayEnrollmentScreen(
  model: ACHEarlyPayViewModel = koinViewModel(),
  disclosureModel: NeoDisclosureViewModel = koinViewModel(),
) {
  // The dismiss callback passes the Boolean result to enrollIfAgreed, and the agree control is
  // enabled only in the enroll flow.
  TortanixDisclosure(
    model = disclosureModel,
    onDismiss = { model.enrollIfAgreed(it) },
    enableAgree = model.canAgreeToDisclosure
  ) {
    // Opens the disclosure sheet when requested, then resets the request flag
    LaunchedEffect(model.openSheet) {
      if (model.openSheet) {
        // Copied just before show() so the sheet's agree requirement matches the button that set
        // openSheet.
        disclosureModel.mustAgree = model.canAgreeToDisclosure
        show()
        // Clearing the flag changes the effect key back, so a later tap that sets it true again
        // restarts the effect and reopens the sheet.
        model.openSheet = false
      }
    }
    Column {
      Text(
        text = translate("ach-early-pay.enroll.info"),
        modifier = Modifier
          .fillMaxWidth()
          .padding(horizontal = 16.dp, vertical = 8.dp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body2
      )
      Divider(
        modifier = Modifier.padding(horizontal = 16.dp)
      )
      AnimatedVisibility(
        visible = model.enrolled,
        enter = expandVertically(),
        exit = shrinkVertically(),
        label = "ACH Early Pay settings"
      ) {
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
          if(model.hasDisclosure) {
            // Opening the disclosure from settings clears canAgreeToDisclosure, so dismissing it
            // here never calls enroll again.
            TextPreferenceImpl(
              title = translate("ach-early-pay.disclosure"),
              action = {
                model.canAgreeToDisclosure = false
                model.openSheet = true
              }
            )
          }
        }
      }
      // Takes the leftover height of the column and pushes the buttons to the bottom.
      Spacer(modifier = Modifier.weight(1f))
      Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        if (model.enrolled) {
          // Only raises showUnenrollDialog; this function changes no enrollment state itself.
          OutlinedButton(
            onClick = {
              model.showUnenrollDialog = true
            },
            modifier = Modifier
              .fillMaxWidth()
              .width(IntrinsicSize.Max)
              .align(alignment = Alignment.CenterHorizontally),
            border = BorderStroke(ButtonDefaults.OutlinedBorderSize, MaterialTheme.colors.error),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colors.error)
          ) {
            Text(text = translate("ach-early-pay.unenroll.in-settings"))
          }
        } else {
          // With a disclosure, enrollment waits for agreement in the sheet; without one, it only
          // raises showEnrollDialog.
          Button(
            onClick = {
              if(model.hasDisclosure) {
                model.canAgreeToDisclosure = true
                model.openSheet = true
              } else {
                model.showEnrollDialog = true
              }
            },
            modifier = Modifier
              .fillMaxWidth()
              .width(IntrinsicSize.Max)
              .align(alignment = Alignment.CenterHorizontally)
          ) {
            Text(text = translate("ach-early-pay.enroll.get-started"))
          }
        }
      }
    }
  }
}

/**
 * Enrolls only when both are true: from the enroll button (canAgreeToDisclosure true) with agreed
 * true it enrolls, but from settings (false) it does nothing even if agreed is true.
 */
private fun ACHEarlyPayViewModel.enrollIfAgreed(agreed: Boolean) {
  if (canAgreeToDisclosure && agreed) enroll()
}
