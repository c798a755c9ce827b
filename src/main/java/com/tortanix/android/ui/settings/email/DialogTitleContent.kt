/*
 * Builds the dialog title from the transition's target step and appends a view-only suffix when
 * the configuration does not allow email maintenance.
 */
package com.tortanix.android.ui.settings.email

import androidx.compose.animation.core.Transition
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.tortanix.android.config.app.translate
import emaildialog.DialogStep

class DialogTitleContent(
    private val stepState: Transition<DialogStep>,
    private val fragment: ManageEmailsFragment
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        renderTitle()
    }

    @Composable
    private fun renderTitle() {
        // Reading targetState instead of currentState makes the title switch as soon as a step
        // change starts, not after the animation ends.
        val title = when (stepState.targetState) {
            DialogStep.Detail -> fragment.viewModel.detailDialogTitle

            DialogStep.Verification -> translate("mobile.email.add-email-verify.title")
        }
        Text(
            text = "$title${if (!fragment.config.public.features.userSettings.allowEmailMaintenance) " - View Only Mode" else ""}"
        )
    }

}
