/*
 * Renders the body of the fullscreen email dialog in a ColumnScope and switches between the detail
 * form and the verification screen as the step transition changes. Each change slides
 * horizontally, and targetTransition picks the direction from the step being entered. The detail
 * step shows the email detail content, and it shows the footer only when the configuration allows
 * email maintenance. The verification step wraps its content in TortanixDisclosure, which uses a
 * NeoDisclosureViewModel obtained from Koin.
 */
package com.tortanix.android.ui.settings.email

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.Transition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import app.disclosure.TortanixDisclosure
import emaildialog.DialogStep
import org.koin.androidx.compose.koinViewModel

class FullScreenDialogContent(
    private val stepState: Transition<DialogStep>,
    private val fragment: ManageEmailsFragment,
    private val context: Context
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        renderFullScreenDialog(scope)
    }

    @Composable
    private fun renderFullScreenDialog(fullScreenDialog: ColumnScope) {
        // During an animation this lambda runs for both the outgoing and the incoming step, so
        // both branches can be composed at the same time.
        stepState.AnimatedContent(
            transitionSpec = { targetTransition(this) }
        ) { targetStep ->
            when (targetStep) {
                DialogStep.Detail -> {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // weight(1f) makes the detail content take the space left after the
                        // footer, so any footer stays at the bottom of the column.
                        ManageEmailsFragment.renderEmailDetailContentWrapper(
                            fragment,
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 24.dp)
                        )
                        // When maintenance is not allowed, the footer is left out and the detail
                        // content fills the column, which matches the view-only suffix on the
                        // title.
                        if (ManageEmailsFragment.configOf(fragment).public.features.userSettings.allowEmailMaintenance) {
                            ManageEmailsFragment.renderDetailFooterWrapper(
                                fragment,
                                context
                            )
                        }
                    }
                }

                DialogStep.Verification -> {
                    // The lookup sits inside this branch, so the view model is requested only
                    // while the verification step is composed.
                    val viewModel = koinViewModel<NeoDisclosureViewModel>()
                    TortanixDisclosure(
                        viewModel = viewModel,
                        onNavigate = { noOpChange(it) }
                    ) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Passes the TortanixDisclosure receiver explicitly, because inside
                            // the Column the implicit receiver is the Column's scope.
                            ManageEmailsFragment.renderVerificationContentFromState(
                                fragment,
                                viewModel,
                                this@TortanixDisclosure,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 24.dp)
                            )
                            // Unlike the detail footer, this footer is rendered whatever the value
                            // of allowEmailMaintenance.
                            ManageEmailsFragment.renderVerificationFooterNoArgs(
                                fragment
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: when Verification is entered, the new content starts one full width to the right
     * (it) and the old content leaves to the left (-it). Entering Detail reverses both, so going
     * back reads as a backward slide.
     */
    private fun targetTransition(scope: AnimatedContentTransitionScope<DialogStep>) = scope.targetState.run {
        when (this) {
            DialogStep.Detail -> slideInHorizontally(
                initialOffsetX = { -it }
            ) togetherWith slideOutHorizontally(
                targetOffsetX = { it }
            )

            DialogStep.Verification -> slideInHorizontally(
                initialOffsetX = { it }
            ) togetherWith slideOutHorizontally(
                targetOffsetX = { -it }
            )
        }
    }

    private fun noOpChange(value: Boolean) {
    }

}
