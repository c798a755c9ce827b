/*
 * Renders the dialog body as a Compose lambda: an IconButton that calls onDismiss when clicked and
 * wraps content animated by the step transition.
 */
package com.tortanix.android.ui.settings.email

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Transition
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import emaildialog.DialogStep
import settings.email.ManageEmailsComposables

class DialogContent(
    private val onDismiss: () -> Unit,
    private val stepState: Transition<DialogStep>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        renderDialogContent()
    }

    @Composable
    private fun renderDialogContent() {
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
        ) {
            // Each change of the transition's target step scales the new content in while the old
            // content scales out, and ManageEmailsComposables.animatedContent decides what each
            // step shows.
            stepState.AnimatedContent(
                transitionSpec = { scaleIn() togetherWith scaleOut() },
                content = ManageEmailsComposables.animatedContent
            )
        }
    }

}
