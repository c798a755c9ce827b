/*
 * Runs the post-login step where the user can opt in to email statements. On view creation the
 * fragment sets the action bar title, adds a Skip menu item and hosts a Compose tree. It also asks
 * the view model for data right away. The list of emails sits inside a disclosure and can be
 * pulled to refresh. Five dialogs are each shown while a matching flag on the view model is true,
 * and the click handlers change those flags to move between them. Confirming the statements choice
 * either starts email verification or saves the email and moves on, depending on a config feature
 * switch.
 */
package com.tortanix.android.ui.loginProcess.postLogin.statements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.tortanix.android.R
import com.tortanix.android.config.app.translate
import com.tortanix.android.config.tortanix.TortanixConfig
import com.tortanix.android.networking.error.TortanixError
import com.tortanix.android.networking.stores.email.model.Email
import com.tortanix.android.networking.stores.email.model.EmailFlag
import com.tortanix.android.networking.stores.login.model.response.PostLoginStep
import com.tortanix.android.ui.disclosures.model.NeoDisclosureViewModel
import com.tortanix.android.ui.loginProcess.postLogin.statements.model.PostLoginEmailStatementsViewModel
import app.disclosure.TortanixDisclosure
import postlogin.ErrorHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.components.TortanixOverlay
import theme.setTortanixContent

class PostLoginEmailStatementsFragment : Fragment() {

    /**
     * Resolved lazily through Koin, so nothing is fetched until first use.
     */
    internal val config by inject<TortanixConfig>()
    /**
     * Despite its type name, this object does the step navigation: both advance and skipStep go
     * through it with this fragment's NavController.
     */
    internal val navigator by inject<ErrorHandler>()
    /**
     * Fragment-scoped view model that holds both the email data and every dialog visibility flag
     * read by the composables below.
     */
    internal val viewModel by viewModel<PostLoginEmailStatementsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads data once the view exists. Unlike a pull-to-refresh, this does not set
        // isRefreshing first, so the refresh indicator is not driven from here.
        viewModel.refreshData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Casts the host to AppCompatActivity, so this fragment needs an AppCompatActivity host or
        // it throws ClassCastException.
        val activity = this.activity as AppCompatActivity
        val actionBar: ActionBar? = activity.supportActionBar
        actionBar?.let {
            it.title = "postLogin.emailStatementSignUp.title".translate()
        }
        // The provider is bound to viewLifecycleOwner at RESUMED, so the menu item shows only
        // while the view is resumed and is removed when the view is destroyed.
        activity.addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.toolbar_menu, menu)
                    val my_item = menu.findItem(R.id.more_info)
                    // Reuses the toolbar's more_info item as a Skip action, and onMenuItemSelected
                    // routes it to navigateToSignUp.
                    my_item.title = "Skip"
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        R.id.more_info -> {
                            navigateToSignUp()
                        }
                    }
                    // Only more_info is reported as handled.
                    return menuItem.itemId == R.id.more_info
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        // The fragment's whole UI is this ComposeView, themed through setTortanixContent.
        return ComposeView(requireContext()).apply {
            setTortanixContent {
                Surface {
                    renderContent()
                }
            }
        }
    }

    @Composable
    private fun renderContent() {
        // Passes the fragment itself to ViewStateContent and invokes the result.
        ViewStateContent(this)()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    internal fun PostLoginEmails(emails: List<Email>) {
        // PULL REFRESH --------------------------------------------------------------------------
        val pullState = rememberPullRefreshState(
            viewModel.isRefreshing,
            ::refreshEmails
        )
        // MODEL ---------------------------------------------------------------------------------
        val neoViewModel = koinViewModel<NeoDisclosureViewModel>()
        // CONTENT -------------------------------------------------------------------------------
        Box(Modifier.fillMaxSize(), Alignment.TopStart) {
            // When the disclosure is dismissed it reports a Boolean to
            // showEmailConfirmationIfNeeded, and only true opens the confirmation dialog.
            TortanixDisclosure(
                model = neoViewModel,
                onDismiss = ::showEmailConfirmationIfNeeded,
                enableAgree = true
            ) {
                Surface {
                    // The content gets the pull state, this fragment, the emails and the
                    // disclosure model, and is invoked with the TortanixDisclosure receiver.
                    PostLoginEmailsContent(pullState, this@PostLoginEmailStatementsFragment, emails, neoViewModel)(this@TortanixDisclosure)
                }
            }
        }
    }

    private fun showEmailConfirmationIfNeeded(show: Boolean) {
        // A false value leaves the current flag as it is rather than clearing it.
        if (show) {
            viewModel.showEmailConfirmationDialog = true
        }
    }

    private fun refreshEmails() {
        viewModel.isRefreshing = true
        viewModel.refreshData()
    }

    private fun invalidateEmails() {
        // The overlay's Retry invalidates data instead of refreshing, and it leaves isRefreshing
        // unchanged.
        viewModel.invalidateData()
    }

    @Composable
    internal fun PostLoginEmailStatementsErrorOverlay(e: TortanixError?) {
        TortanixOverlay(
            error = e,
            onRetry = ::invalidateEmails
        )
    }

    @Composable
    internal fun EmailVerificationDialog() {
        val focusManager = LocalFocusManager.current
        // Back press or onDismissRequest clears the flag, while taps outside are ignored because
        // dismissOnClickOutside is false.
        if (viewModel.showEmailVerificationDialog) {
            Dialog(
                onDismissRequest = ::dismissEmailVerificationDialog,
                properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
            ) {
                Surface(Modifier.fillMaxWidth(), RoundedCornerShape(4.dp)) {
                    EmailVerificationContent(this@PostLoginEmailStatementsFragment, focusManager)()
                }
            }
        }
    }

    @Composable
    internal fun EmailConfirmationDialog() {
        if (viewModel.showEmailConfirmationDialog) {
            AlertDialog(
                onDismissRequest = ::dismissEmailConfirmationDialog,
                title = { Text("postLogin.emailStatementSignUp.confirmTitle".translate()) },
                text = { Text("postLogin.emailStatementSignUp.delivery".translate()) },
                confirmButton = {
                    TextButton(
                        onClick = {
                            val flags = viewModel.email.emailFlags + EmailFlag.STATEMENTS
                            val newEmail = viewModel.email.copy(emailFlags = flags)
                            if (config.public.features.userSettings.verifyEStatements) {
                                // The email is built as a copy with STATEMENTS added to its flags,
                                // so viewModel.email is replaced only in the success callback.
                                // With verification on, a success swaps the confirmation dialog
                                // for the verification dialog. Otherwise a successful save
                                // advances to the next post-login step.
                                viewModel.requestVerification(
                                    email = newEmail,
                                    verifyForStatements = true,
                                    onSuccess = { email ->
                                        // On success, switch to the verification dialog
                                        viewModel.showEmailConfirmationDialog = false
                                        viewModel.showEmailVerificationDialog = true
                                        viewModel.email = email
                                    }
                                )
                            } else {
                                // Otherwise, save and proceed to the next step
                                viewModel.saveEmail(
                                    email = newEmail,
                                    onSuccess = {
                                        navigator.advance(findNavController())
                                    }
                                )
                            }
                            // Dismiss the dialog
                            viewModel.showEmailConfirmationDialog = false
                        }
                    ) {
                        // The click handler clears showEmailConfirmationIfNeeded's flag after
                        // either call, whichever path ran.
                        Text("postLogin.emailStatementSignUp.confirmButton".translate())
                    }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.showEmailConfirmationDialog = false }) {
                        Text("postLogin.emailStatementSignUp.dismissButton".translate())
                    }
                }
            )
        }
    }

    @Composable
    internal fun AddEmailDialog() {
        val focusManager = LocalFocusManager.current
        // Same dismissal rules as the verification dialog: back press closes it, outside taps do
        // not.
        if (viewModel.showAddEmailDialog) {
            Dialog(
                onDismissRequest = ::dismissAddEmailDialog,
                properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
            ) {
                Surface(Modifier.fillMaxWidth(), RoundedCornerShape(4.dp)) {
                    AddEmailDialogContent(this@PostLoginEmailStatementsFragment, focusManager).RenderContent()
                }
            }
        }
    }

    @Composable
    internal fun InfoDialog() {
        if (viewModel.showInfoDialog) {
            // Set during composition, so it is written again on every recomposition while the
            // dialog is shown, not only on first display.
            viewModel.hasSeenInfo = true
            AlertDialog(
                onDismissRequest = ::dismissInfoDialog,
                title = { Text("postLogin.emailStatementSignUp.signUpTitle".translate()) },
                text = { Text("postLogin.emailStatementSignUp.signUpLabel".translate()) },
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.showInfoDialog = false
                        navigateToSignUp()
                    }) {
                        // This confirm button skips the sign-up step through navigateToSignUp, and
                        // the dismiss button only closes the dialog.
                        Text("postLogin.emailStatementSignUp.signUpNegativeButton".translate())
                    }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.showInfoDialog = false }) {
                        Text("postLogin.emailStatementSignUp.infoDismissButton".translate())
                    }
                }
            )
        }
    }

    @Composable
    internal fun SaveConfirmationDialog() {
        if (viewModel.showSaveConfirmationDialog) {
            // Back press and outside taps are both disabled, and there is no dismiss button, so
            // the confirm button, which advances the flow, is the only way out in practice.
            AlertDialog(
                onDismissRequest = ::dismissSaveConfirmationDialog,
                title = { Text("postLogin.emailStatementSignUp.saveSuccessTitle".translate()) },
                text = { Text("postLogin.emailStatementSignUp.paperElectronic".translate()) },
                confirmButton = {
                    TextButton(
                        onClick = {
                            viewModel.showSaveConfirmationDialog = false
                            navigator.advance(findNavController())
                        }
                    ) {
                        Text("postLogin.emailStatementSignUp.confirmSubmitButton".translate())
                    }
                },
                dismissButton = null,
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
            )
        }
    }

    private fun navigateToSignUp() {
        // Despite the name, this skips the EMAIL_STATEMENT_SIGN_UP step instead of opening a
        // sign-up screen. The Skip menu item and the info dialog both use it.
        navigator.skipStep(PostLoginStep.EMAIL_STATEMENT_SIGN_UP, findNavController())
    }

    private fun dismissAddEmailDialog() {
        // These dismiss helpers each clear one view model flag. That is enough to hide the dialog,
        // because every dialog composable checks its flag before drawing.
        viewModel.showAddEmailDialog = false
    }

    private fun dismissEmailConfirmationDialog() {
        viewModel.showEmailConfirmationDialog = false
    }

    private fun dismissEmailVerificationDialog() {
        viewModel.showEmailVerificationDialog = false
    }

    private fun dismissInfoDialog() {
        viewModel.showInfoDialog = false
    }

    private fun dismissSaveConfirmationDialog() {
        viewModel.showSaveConfirmationDialog = false
    }

}
